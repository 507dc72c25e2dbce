/*
 * Full-screen dimmed dialog with one stop-match button. The button notifies the cancel listener,
 * if one is set, and then closes the dialog.
 */
package com.live.android.erliaorio.widget.dialog;

import android.os.Bundle;
import android.view.View;

import com.live.android.erliaorio.R;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

/**
 * Full-screen dialog shown while matching; "stop match" tells the listener and dismisses it.
 */
public class MatchingDialog extends BaseNiceDialog {
    public static MatchingDialog get() {
        return new MatchingDialog();
    }
    /**
     * Told when the user stops the match, so a late match reply opens no call.
     */
    private onCancelMatchListener listener;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_matching;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.full_screen_dialog, initTheme());
        // Dims what lies behind the full-screen dialog to 0.8.
        setDimAmount(0.8f);
    }

    /**
     * Overridden with an empty body and no super call, so no state from the base dialog is written
     * to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        holder.getView(R.id.tv_stop_match).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset. In that case the click only dismisses the dialog.
                if (listener != null) {
                    listener.onCancel();
                }
                MatchingDialog.this.dismiss();
            }
        });
    }

    public void setOnCancelMatchListener(onCancelMatchListener listener) {
        this.listener = listener;
    }

    public interface onCancelMatchListener {
        void onCancel();
    }
}
