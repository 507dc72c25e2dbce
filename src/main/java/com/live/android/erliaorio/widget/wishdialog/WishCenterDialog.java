/*
 * A fade-animated confirm dialog with centre text, cancel and commit buttons, and a tip toggle
 * that saves its checked state to shared preferences. The constructor loads the texts from string
 * resources, and setStr can replace them. refreshView copies them into the views on every show, so
 * values set before show take effect. Commit calls the listener and then dismisses; cancel only
 * dismisses.
 */
package com.live.android.erliaorio.widget.wishdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;

import io.rong.imkit.picture.tools.ScreenUtils;

public class WishCenterDialog extends Dialog {
    private Context mContext;
    private AppCompatTextView tvCancel, tvCommit, tvCenter, tvTip;
    private CommonListener mCommonListener;
    private String cancelStr, commitStr, centerStr;
    /**
     * Every new dialog starts with this false and does not read the saved preference, so the first
     * tap always stores true.
     */
    private boolean isClick;

    public interface CommonListener {
        void onCommit();

        void onCancel();
    }

    public WishCenterDialog(@NonNull Context context) {
        super(context, R.style.MyWeChatDialogStyle);
        this.mContext = context;
        // These defaults hold until setStr replaces them.
        cancelStr = mContext.getString(R.string.wish_cancel_str);
        commitStr = mContext.getString(R.string.wish_commit_str);
        centerStr = mContext.getString(R.string.wish_center_str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_center_wish);
        initView();
        initEvent();


    }

    private void initEvent() {

    }

    private void initView() {
        Window window = this.getWindow();
        if (null != window) {
            // The window is set to full width and wrapped height, then padded 50 dp on each side
            // below.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.animation_fade; //进出场动画
            window.getDecorView().setPadding(ScreenUtils.dip2px(mContext, 50),
                    0,
                    ScreenUtils.dip2px(mContext, 50),
                    0);
            window.setAttributes(attributes);
        }
        tvCancel = findViewById(R.id.tv_cancel);
        tvCommit = findViewById(R.id.tv_commit);
        tvCenter = findViewById(R.id.tv_center);
        tvTip = findViewById(R.id.tv_tip);
        // Each tap flips isClick, saves it under the same preference key, and swaps the start icon
        // to match.
        tvTip.setOnClickListener((v) -> {
            isClick = !isClick;
            SharedPreferencesUtil.saveData(mContext, "sp_key_first_wish", isClick);
            tvTip.setCompoundDrawablesRelativeWithIntrinsicBounds(isClick ?
                            R.mipmap.icon_choice_tv_wall_yes :
                            R.mipmap.icon_choice_tv_wall_no
                    , 0, 0, 0);
        });
        tvCommit.setOnClickListener((v) -> {
            // Without a listener, a commit tap does nothing and the dialog stays open.
            if (null != mCommonListener) {
                mCommonListener.onCommit();
                dismiss();
            }
        });
        tvCancel.setOnClickListener((v) -> {
            dismiss();
        });

    }

    @Override
    public void show() {
        // Showing is skipped while the activity is finishing or destroyed; the casts require the
        // context to be an Activity.
        if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) return;
        super.show();
        // This runs after super.show so that onCreate has found the text views on the first show.
        refreshView();
    }

    private void refreshView() {
        tvCancel.setText(cancelStr);
        tvCommit.setText(commitStr);
        tvCenter.setText(centerStr);
    }


    public WishCenterDialog setListener(CommonListener listener) {
        mCommonListener = listener;
        return this;
    }

    /**
     * The argument order is centre, cancel, commit. It returns this for chaining, e.g.
     * setStr(...).setListener(...).show().
     */
    public WishCenterDialog setStr(String centerStr, String cancelStr, String commitStr) {
        this.centerStr = centerStr;
        this.cancelStr = cancelStr;
        this.commitStr = commitStr;
        return this;
    }
}
