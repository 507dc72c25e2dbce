/*
 * Shows the outcome of a real-person verification. showDialogComm fills the icon, title, message
 * and button text for the given status, sets the inflated view as the window content and shows it.
 * The dialog closes on an outside touch, on back, or through the close button. For either outcome,
 * the operation button dismisses the dialog and opens WorkStationActivity.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.work.WorkStationActivity;
import com.live.android.erliaorio.utils.StringUtils;

public class AuthResultDialog extends Dialog {


    private TextView type_tv,result_tv;
    private ImageView type_img;
    private Button operation_btn;
    private Context context;
    private ViewGroup mViewGroup;

    public AuthResultDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_auth_result_dialog, null);
        type_tv = mViewGroup.findViewById(R.id.type_tv);
        result_tv = mViewGroup.findViewById(R.id.result_tv);
        operation_btn = mViewGroup.findViewById(R.id.operation_btn);
        type_img = mViewGroup.findViewById(R.id.type_img);
        mViewGroup.findViewById(R.id.close_img).setOnClickListener(dismissClickListener);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        operation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(context, WorkStationActivity.class);
                context.startActivity(intent);
            }
        });
    }

    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void showDialogComm(int authStatus,String closeReason) {
        // Only status 3013 selects the passed texts and image; every other value, including
        // unknown ones, takes the failed branch.
        if (authStatus==3013){
            type_tv.setText("真人认证通过");
            type_img.setImageResource(R.drawable.pic_renzhengtouguo);
            result_tv.setText("欢迎你的到来");
            operation_btn.setText("进入主播工作站");
        }else{
            type_tv.setText("真人认证失败");
            type_img.setImageResource(R.drawable.pic_renzhengshibai);
            // The reason is appended after a grey HTML label and rendered with Html.fromHtml, so a
            // blank closeReason leaves just the label.
            StringBuffer sb = new StringBuffer();
            sb.append("<font color='#999999'>原因:</font>&nbsp;");
            sb.append(StringUtils.isBlank(closeReason)?"":closeReason);
            result_tv.setText(Html.fromHtml(sb.toString()));
            operation_btn.setText("重新认证");
        }
        Window window = this.getWindow();
        // Without a window the texts are set but nothing is shown.
        if (window == null) {
            return;
        }
        window.setContentView(mViewGroup);
        // Full width and content height; decor padding is removed next so the content reaches the
        // window edges.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.animation_fade;
        window.getDecorView().setPadding(0,0,0,0);
        window.setAttributes(lp);
        show();
    }
}
