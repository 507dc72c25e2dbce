/*
 * display sets the text fields and then calls show, whose super call creates the dialog on first
 * use and runs onCreate to inflate the shared layout and find the views; the overridden show then
 * writes the texts into them, so the fields must be set before show. The button runs its listener
 * and then dismisses, and every way of closing reaches the dismiss listener.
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

/**
 * Centred notice with a title, a message and one button; it reuses the ok/cancel dialog layout
 * with the cancel button hidden.
 */
public class AppCommonCenterDialog extends Dialog implements View.OnClickListener {

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    /**
     * Shows the notice; listener (may be null) runs when the button is pressed, dismissListener
     * (may be null) whenever the dialog closes.
     */
    public static void display(Context context, String title, String message, String buttonText,
                               OnButtonClickListener listener, OnDismissListener dismissListener) {
        AppCommonCenterDialog dialog = new AppCommonCenterDialog(context);
        dialog.title = title;
        dialog.message = message;
        dialog.buttonText = buttonText;
        dialog.listener = listener;
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    private String title;
    private String message;
    private String buttonText;
    private OnButtonClickListener listener;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvOk;

    public AppCommonCenterDialog(Context context) {
        super(context, R.style.app_common_ok_cancel_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_common_ok_cancel);
        // Only outside touches are blocked; the back key can still cancel, which skips the button
        // listener but still dismisses.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            // The decor view's side padding narrows the full-width window: at density 3 it is 90
            // px each side, 180 px in all.
            int side = (int) (30 * getContext().getResources().getDisplayMetrics().density);
            window.getDecorView().setPadding(side, 0, side, 0);
            window.setAttributes(lp);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvOk = findViewById(R.id.tv_ok);
        View cancel = findViewById(R.id.tv_cancel);
        // The layout must hold tv_title, tv_message and tv_ok; only the cancel view may be absent.
        if (cancel != null) cancel.setVisibility(View.GONE);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The views exist only after super.show has run onCreate, so the texts are set afterwards;
        // each show applies them again.
        super.show();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvMessage.setText(message);
        tvOk.setText(TextUtils.isEmpty(buttonText) ? "确定" : buttonText);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onButtonClick();
        }
        // The button listener runs while the dialog is still showing, and the dismiss listener
        // runs after it.
        dismiss();
    }
}
