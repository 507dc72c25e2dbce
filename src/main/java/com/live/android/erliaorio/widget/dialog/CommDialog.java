/*
 * Reusable centered prompt dialog with one or two buttons. Each show method resets the buttons and
 * texts, fills the layout inflated once in the constructor, sets the window to full width with a
 * fade animation, and shows it. The same instance can therefore be shown again with different
 * content. showRechargeComm is a non-cancelable variant of the two-button form.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.utils.StringUtils;

/**
 * 普通提示弹窗
 */
public class CommDialog extends Dialog {
    private Resources resources;
    private Button btn_dialog1;
    private Button btn_dialog2;
    private View empty_view;
    private View line_view;
    private TextView dialog_text;
    private TextView content_text;
    private ViewGroup mViewGroup;
    private ColorStateList blue;
    private ColorStateList red;
    private boolean redColor;
    private Context context;

    /**
     * Default action for a button when the caller passes no listener.
     */
    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    public CommDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        resources = context.getResources();
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.love_include_comm_dialog, null);
        btn_dialog1 = (Button) mViewGroup.findViewById(R.id.btn_dialog1);
        btn_dialog2 = (Button) mViewGroup.findViewById(R.id.btn_dialog2);
        dialog_text = (TextView) mViewGroup.findViewById(R.id.dialog_text);
        content_text = (TextView) mViewGroup.findViewById(R.id.content_text);
        empty_view = mViewGroup.findViewById(R.id.empty_view);
        line_view = mViewGroup.findViewById(R.id.line_view);
        // Loaded once; showDialogComm picks one for the confirm button's text colour.
        blue = resources.getColorStateList(R.color.blue_text_color_state);
        red = resources.getColorStateList(R.color.red_color_state);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Only btn_dialog2 is visible and serves as the single button. A null contentText puts content
     * alone in dialog_text with the spacer shown. A non-null contentText, even an empty one, goes
     * to dialog_text, and content moves to content_text.
     */
    public void showOneButtonDialog(String content, String buttonContent, String contentText, View.OnClickListener listener){
        // Texts are reset to the defaults before overrides because the dialog may be reused after
        // a call with other labels.
        btn_dialog1.setVisibility(View.GONE);
        btn_dialog2.setVisibility(View.VISIBLE);
        btn_dialog1.setText(R.string.cancel);
        btn_dialog2.setText(R.string.sure);
        if (!StringUtils.isBlank(buttonContent)) {
            btn_dialog2.setText(buttonContent);
        }
        setCancelable(true);
        line_view.setVisibility(View.GONE);
        if (contentText == null) {
            content_text.setVisibility(View.GONE);
            dialog_text.setText(content == null ? "" : content);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            content_text.setVisibility(View.VISIBLE);
            content_text.setText(content == null ? "" : content);
            empty_view.setVisibility(View.GONE);
            dialog_text.setText(contentText);
        }
        if (listener != null) {
            btn_dialog2.setOnClickListener(listener);
        } else {
            btn_dialog2.setOnClickListener(dismissClickListener);
        }
        Window window = getWindow();
        // Without a window nothing is laid out or shown.
        if (window != null) {
            window.setContentView(mViewGroup);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.windowAnimations = R.style.animation_fade;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(layoutParams);
            show();
        }
    }

    /**
     * Unlike the one-button form, a blank contentTx (null, empty or whitespace, per
     * StringUtils.isBlank) selects the single-text layout. So contentTx "" puts contentTxt alone
     * in dialog_text.
     */
    public void showDialogComm(View.OnClickListener confirmListener, String contentTxt, View.OnClickListener backListener,
                               String backTxt, String confirmTxt, String contentTx, boolean isRedColor){
        btn_dialog1.setVisibility(View.VISIBLE);
        btn_dialog2.setVisibility(View.VISIBLE);
        btn_dialog1.setText(R.string.cancel);
        btn_dialog2.setText(R.string.sure);
        line_view.setVisibility(View.VISIBLE);
        btn_dialog2.setTextColor(isRedColor ? red : blue);
        if (StringUtils.isBlank(contentTx)) {
            empty_view.setVisibility(View.VISIBLE);
            content_text.setVisibility(View.GONE);
            dialog_text.setText(contentTxt == null ? "" : contentTxt);
        } else {
            content_text.setVisibility(View.VISIBLE);
            content_text.setText(contentTxt == null ? "" : contentTxt);
            empty_view.setVisibility(View.GONE);
            dialog_text.setText(contentTx);
        }

        // The confirm listener is set even when null, so the confirm button then does nothing;
        // only the back button falls back to dismissing.
        btn_dialog2.setOnClickListener(confirmListener);
        if (backListener != null) {
            btn_dialog1.setOnClickListener(backListener);
        } else {
            btn_dialog1.setOnClickListener(dismissClickListener);
        }
        // Null labels keep the default cancel and sure strings set above.
        if (backTxt != null) {
            btn_dialog1.setText(backTxt);
        }
        if (confirmTxt != null) {
            btn_dialog2.setText(confirmTxt);
        }
        Window window = getWindow();
        if (window != null) {
            window.setContentView(mViewGroup);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.windowAnimations = R.style.animation_fade;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(layoutParams);
            show();
        }
    }

    /**
     * The flags set here stay on the instance. showDialogComm does not reset them, while
     * showOneButtonDialog restores setCancelable(true) only.
     */
    public void showRechargeComm(View.OnClickListener confirmListener, String contentTxt, View.OnClickListener backListener,
                               String backTxt, String confirmTxt,  String contentTx, boolean isRedColor){
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showDialogComm(confirmListener, contentTxt, backListener, backTxt, confirmTxt, contentTx, isRedColor);
    }
}
