/*
 * Shows a rule panel from a fixed layout. The constructor inflates the layout and wires the close
 * image. showRuleDialog sets the layout as window content at full width and content height with a
 * fade animation, then shows it. The back key, an outside touch and the close image all dismiss
 * it.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.live.android.erliaorio.R;

public class DisRuleDialog extends Dialog {

    private ViewGroup mViewGroup;

    public DisRuleDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        LayoutInflater factory = LayoutInflater.from(context);
        mViewGroup = (ViewGroup) factory.inflate(R.layout.include_dis_rule_dialog, null);
        mViewGroup.findViewById(R.id.close_img).setOnClickListener(dismissClickListener);
        //点击外部可以取消
        setCanceledOnTouchOutside(true);
        //点击物理返回键可以取消
        setCancelable(true);
    }

    public void showRuleDialog() {
        Window win = this.getWindow();
        // With no window the call does nothing and the dialog stays hidden.
        if (null != win) {
            win.setContentView(mViewGroup);
            this.getWindow().setLayout(-1, -2);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.windowAnimations = R.style.animation_fade;
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.setAttributes(lp);
            show();
        }
    }

    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DisRuleDialog.this.dismiss();
        }
    };


}
