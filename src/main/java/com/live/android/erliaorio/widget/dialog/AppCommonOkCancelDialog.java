/*
 * General confirm/cancel dialog with an optional title. The static display() overloads build one
 * with a fixed theme and set all fields through chained setters, then show it. The setters only
 * store strings and listeners. onCreate() inflates the layout and finds the views, and show()
 * copies the stored strings into those views after the framework has created the dialog. Clicking
 * either button runs its listener, if one is set, and then dismisses.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.live.android.erliaorio.R;

import io.rong.imkit.picture.tools.ScreenUtils;

public class AppCommonOkCancelDialog extends Dialog implements View.OnClickListener {

    public interface OnOkClickListener {
        void onOkClick();
    }


    private OnOkClickListener okClickListener;

    public interface OnCancelClickListener {
        void cancel();
    }

    private OnCancelClickListener cancelClickListener;

    /**
     * Passes an empty cancel text, so the cancel button gets the default 取消 label. Passing an
     * empty title hides the title view.
     */
    public static void display(Context context,
                               String message,
                               String okString,
                               OnOkClickListener onOKClickListener,
                               OnCancelClickListener onCancelClickListener
    ) {
        AppCommonOkCancelDialog commonDialog =
                new AppCommonOkCancelDialog(context, R.style.app_common_ok_cancel_dialog);
        commonDialog.setTitle("")
                .setMessage(message)
                .setOkText(okString)
                .setCancelText("")
                .setOkClickListener(onOKClickListener)
                .setCancelClickListener(onCancelClickListener)
                .show();
    }

    public static void display(Context context,
                               String message,
                               String okString,
                               String cancelString,
                               OnOkClickListener onOKClickListener,
                               OnCancelClickListener onCancelClickListener
    ) {
        AppCommonOkCancelDialog commonDialog =
                new AppCommonOkCancelDialog(context, R.style.app_common_ok_cancel_dialog);
        commonDialog.setTitle("")
                .setMessage(message)
                .setOkText(okString)
                .setCancelText(cancelString)
                .setOkClickListener(onOKClickListener)
                .setCancelClickListener(onCancelClickListener)
                .show();
    }

    /**
     * Only this overload sets a title. Null or empty still hides it.
     */
    public static void display(Context context,
                               String title,
                               String message,
                               String okString,
                               String cancelString,
                               OnOkClickListener onOKClickListener,
                               OnCancelClickListener onCancelClickListener
    ) {
        AppCommonOkCancelDialog commonDialog =
                new AppCommonOkCancelDialog(context, R.style.app_common_ok_cancel_dialog);
        commonDialog.setTitle(title)
                .setMessage(message)
                .setOkText(okString)
                .setCancelText(cancelString)
                .setOkClickListener(onOKClickListener)
                .setCancelClickListener(onCancelClickListener)
                .show();
    }

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvOk;

    private String title;
    private String message;
    private String okText;
    private String cancelText;

    public AppCommonOkCancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Layout, window setup and view lookups happen here. The framework runs this during the first
     * super.show(), which is why show() calls the superclass before touching any view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_common_ok_cancel);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        // Width MATCH_PARENT with 30dp padding on the left and right of the decor view leaves a
        // margin of 30dp on each side of the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (lp == null) {
            return;
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.getDecorView().setPadding(ScreenUtils.dip2px(getContext(), 30.0F), 0, ScreenUtils.dip2px(getContext(), 30.0F), 0);
        dialogWindow.setAttributes(lp);

        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
    }

    /**
     * Every setter returns this, so calls can be chained. The values are only applied to the views
     * in show(), so setting them after show() has no visible effect until the next show().
     */
    public AppCommonOkCancelDialog setOkClickListener(OnOkClickListener onOkClickListener) {
        this.okClickListener = onOkClickListener;
        return this;
    }

    public AppCommonOkCancelDialog setCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.cancelClickListener = onCancelClickListener;
        return this;
    }

    public AppCommonOkCancelDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AppCommonOkCancelDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public AppCommonOkCancelDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public AppCommonOkCancelDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * super.show() must come first. Before it, onCreate() has not run and the TextView fields are
     * still null.
     */
    @Override
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // The message is set as given, with no default.
        tvMessage.setText(message);
        // A null or empty button text falls back to the default labels 取消 and 确定.
        tvCancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        tvOk.setText(TextUtils.isEmpty(okText) ? "确定" : okText);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss(). Because the dialog is not cancelable, these two
        // buttons are its only way to close.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (cancelClickListener != null) {
                    cancelClickListener.cancel();
                }
                dismiss();
                break;
            case R.id.tv_ok:
                if (okClickListener != null) {
                    okClickListener.onOkClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
