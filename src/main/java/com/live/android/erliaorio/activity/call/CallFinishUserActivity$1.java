package com.live.android.erliaorio.activity.call;

import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.click.UserStateManager;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

/**
 * Fills the report dialog. Cancel only dismisses it; report sends the report through the activity,
 * shows a confirmation through handleScheme, then dismisses.
 */
class CallFinishUserActivity$1 extends ViewConvertListener {

    CallFinishUserActivity activity;

    @Override
    protected void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
        holder.getView(R.id.tv_no_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        holder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.reportPeer();
                ErliaoApplication.getInstance().handleScheme("举报成功，感谢您的反馈");
                dialog.dismiss();
            }
        });
        TextView tvReward = (TextView) holder.getView(R.id.tv_reward);
        // The reward of 200 is fixed in the text. The unit is diamonds for male users and charm
        // otherwise.
        if (UserStateManager.getInstance().isMaleUser()) {
            tvReward.setText("请勿恶意举报，核实举报属实的奖励 " + "200" + " 钻石");
        } else {
            tvReward.setText("请勿恶意举报，核实举报属实的奖励 " + "200" + " 魅力");
        }
    }
}
