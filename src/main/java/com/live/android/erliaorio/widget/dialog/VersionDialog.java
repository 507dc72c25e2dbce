/*
 * Update prompt showing a description, an update button and a later option. showVersion sets the
 * text and both listeners, then uses isForce to decide whether the user can back out: 0 allows a
 * back press and shows the later option, while any other value blocks a back press and hides it.
 * The window is made full width, fades in, and is shown only when getWindow returns a window.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.live.android.erliaorio.R;

public class VersionDialog extends Dialog {
    private ViewGroup mViewGroup = null;

    private TextView version_tv;
    private Button btn_update;
    private TextView later_tv;

    public VersionDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.include_version_dialog, null);
        this.version_tv = (TextView) this.mViewGroup.findViewById(R.id.version_tv);
        this.later_tv = (TextView) this.mViewGroup.findViewById(R.id.later_tv);
        this.btn_update = (Button) this.mViewGroup.findViewById(R.id.btn_update);
        // Outside touches close the dialog only while it is cancelable, so the forced case below
        // also blocks them.
        this.setCanceledOnTouchOutside(true);
    }


    public void showVersion(
            String desc,
            View.OnClickListener updateListener,
            View.OnClickListener laterListener, int isForce) {
        this.version_tv.setText(desc);
        // Listeners are replaced on each call; the dialog adds no dismiss of its own to these
        // buttons.
        this.btn_update.setOnClickListener(updateListener);
        this.later_tv.setOnClickListener(laterListener);

        // For example, isForce 1 leaves the update button as the only way forward.
        if (isForce == 0) {
            this.setCancelable(true);
            this.later_tv.setVisibility(View.VISIBLE);
        } else {
            this.setCancelable(false);
            this.later_tv.setVisibility(View.GONE);
        }

        Window window = this.getWindow(); //得到窗口对象
        if (window != null) {
            window.setContentView(mViewGroup);
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes(); //得到懂屏幕布局参数对象
            params.windowAnimations = R.style.animation_fade;  //添加动画
            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);  //去掉边框
            window.setAttributes(params);
            show();
        }
    }


}
