/*
 * Modal dialog with an icon, a title, body text, a tv_kefu text and two buttons. Back press and
 * outside touches are both turned off, so it closes only when code such as a supplied listener
 * dismisses it. showDialogComm fills every part from its arguments, attaches the three listeners,
 * sizes the window full width with a fade animation and shows it.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.android.erliaorio.R;

public class VerifyDialog extends Dialog {
    private ViewGroup mViewGroup;

    private TextView btn_dialog1, tv1, tv_kefu,btn_dialog2;
    private ImageView iv1;
    private TextView tv_content;


    public VerifyDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.real_dialog,
                null);
        btn_dialog1 = mViewGroup.findViewById(R.id.btn_dialog1);
        tv1 = mViewGroup.findViewById(R.id.tv1);
        btn_dialog2 = mViewGroup.findViewById(R.id.btn_dialog2);
        tv_kefu = mViewGroup.findViewById(R.id.tv_kefu);
        iv1 = mViewGroup.findViewById(R.id.iv1);
        tv_content = mViewGroup.findViewById(R.id.tv_content);
        // With both off, neither a back press nor a touch outside closes the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

    }


    public void showDialogComm(int s, String title, View.OnClickListener listener,String str,View.OnClickListener listener1,View.OnClickListener listener2) {
        // s chooses the icon: 3 and 1 set their drawables, and any other value leaves whatever the
        // icon already shows, from the layout or an earlier call.
        if (s==3) {
            iv1.setImageResource(R.drawable.no_tg);
        } else if (s==1) {
            iv1.setImageResource(R.drawable.real_back);
        }

        tv_content.setText(str);
        tv1.setText(title);
        // Listeners are wired out of parameter order: listener goes to tv_kefu, listener2 to
        // btn_dialog1 and listener1 to btn_dialog2.
        tv_kefu.setOnClickListener(listener);
        btn_dialog1.setOnClickListener(listener2);
        btn_dialog2.setOnClickListener(listener1);
        Window window = this.getWindow(); //得到窗口对象
        // With no window, nothing is shown, though the texts and listeners above are already set.
        if (window != null) {
            window.setContentView(mViewGroup);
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
