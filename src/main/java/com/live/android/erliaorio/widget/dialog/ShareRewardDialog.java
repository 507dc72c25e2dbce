/*
 * Fade-in reward dialog that shows a diamond count. The constructor inflates the layout once,
 * makes the close and confirm buttons dismiss it, and registers the caller's dismiss listener, so
 * that listener runs on every dismissal, including a back press or a touch outside.
 * showRewardDialog writes the amount with the 钻石 suffix, sizes the window full width and shows it.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.live.android.erliaorio.R;

/**
 * 分享奖励的弹窗
 */
public class ShareRewardDialog extends Dialog {
    private ViewGroup mViewGroup;

    private TextView diamond_tv;

    public ShareRewardDialog(Context context, DialogInterface.OnDismissListener listener) {
        super(context, R.style.MyDialogStyle);
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_reward_dialog, null);
        diamond_tv = mViewGroup.findViewById(R.id.diamond_tv);

        mViewGroup.findViewById(R.id.close_img).setOnClickListener(dismissClickListener);
        mViewGroup.findViewById(R.id.sure_btn).setOnClickListener(dismissClickListener);

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        // Registered here, so the listener also fires after a cancel by back press or an outside
        // touch.
        this.setOnDismissListener(listener);

    }

    public void showRewardDialog(int diamond) {
        Window window = this.getWindow(); //得到窗口对象
        // With no window, nothing is set and nothing is shown.
        if (window != null) {
            // For example, 50 is shown as "50钻石".
            diamond_tv.setText(diamond + "钻石");
            window.setContentView(mViewGroup);
            // Full width, with the height taken from the content.
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes(); //得到懂屏幕布局参数对象
            params.windowAnimations = R.style.animation_fade;  //添加动画
            window.getDecorView().setPadding(0, 0, 0, 0);  //去掉边框
            window.setAttributes(params);

            show();
        }
    }

    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };


}
