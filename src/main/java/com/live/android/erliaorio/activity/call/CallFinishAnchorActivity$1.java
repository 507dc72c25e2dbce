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
 * Fills the report dialog: cancel closes it, and confirm sends the report and shows a thank-you
 * message.
 */
class CallFinishAnchorActivity$1 extends ViewConvertListener {
  CallFinishAnchorActivity val$activity;

  CallFinishAnchorActivity$1(CallFinishAnchorActivity activity) {
    this.val$activity = activity;
  }

  @Override
  protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
    holder.getView(R.id.tv_no_report).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    holder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The report is fired and the success message shown at once, without waiting for the
        // server reply.
        CallFinishAnchorActivity$1.this.val$activity.reportPeer();
        ErliaoApplication.getInstance().handleScheme("举报成功，感谢您的反馈");
        dialog.dismiss();
      }
    });
    TextView viewById = (TextView)holder.getView(R.id.tv_reward);
    // The reward unit depends on the user's gender; the amount of 200 is the same for both.
    if (UserStateManager.getInstance().isMaleUser()) {
      viewById.setText("请勿恶意举报，核实举报属实的奖励 " + 200 + " 钻石");
    } else {
      viewById.setText("请勿恶意举报，核实举报属实的奖励 " + 200 + " 魅力");
    }

  }
}
