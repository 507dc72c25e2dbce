/*
 * Modal consent dialog that cannot be cancelled. Confirming calls the listener's onAgree(),
 * dismisses the dialog and then runs the application's delayed initialisation. Quitting only calls
 * onDenied() and leaves the dialog showing. Two text links open AgreeActivity with index 0 or 1.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.AgreeActivity;
import com.live.android.erliaorio.app.ErliaoApplication;

public class AgreeDialog extends Dialog {

    private onStateChangeListener listener;

    public void setOnStateChangeListener(onStateChangeListener listener) {
        this.listener = listener;
    }

    public interface onStateChangeListener {
        void onAgree();

        void onDenied();
    }

    /**
     * Back press and outside touches are both disabled, so only the confirm button closes the
     * dialog.
     */
    public AgreeDialog(final Context context) {
        super(context, R.style.MyDialogStyle);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agree_guide, null);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }
                dismiss();
                // Runs after dismiss() and after the listener, so the delayed startup work starts
                // only once consent is given.
                ErliaoApplication.getInstance().initDelayed();
            }
        });
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here, so the listener has to close or leave the screen
                // itself.
                if (listener != null) {
                    listener.onDenied();
                }
            }
        });

        TextView userAgree = view.findViewById(R.id.tv_user_agree);
        TextView privacyAgree = view.findViewById(R.id.tv_privacy_agree);
        userAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is passed for the user-agreement link and 1 for the privacy link.
                AgreeActivity.start(context, 0);
            }
        });
        privacyAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreeActivity.start(context, 1);
            }
        });

        // The content view is set on the window directly and wrap-sized with no decor padding, so
        // the dialog takes the size of its layout.
        Window window = getWindow();
        if (window != null) {
            window.setContentView(view);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.animation_fade;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(attributes);
        }
    }
}
