/*
 * Modal notice that shows a message with a single confirm button, which both closes the dialog and
 * ends the app's own process. Neither the back key nor an outside touch can cancel it, and it
 * shows itself from the constructor, so creating one is enough to display it.
 */
package com.live.android.erliaorio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.live.android.erliaorio.R;

import io.rong.imkit.picture.tools.ScreenUtils;

public class ServiceBulletinsDialog extends Dialog {

    public ServiceBulletinsDialog(Context context, String message) {
        super(context, R.style.MyDialogStyle);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_service_bulletins, null);

        TextView contentTV = dialogView.findViewById(R.id.tv_content);
        contentTV.setText(message);

        TextView sureTV = dialogView.findViewById(R.id.tv_sure);
        sureTV.setOnClickListener(v -> {
            // Dismissing first and then killing the current process ends the app.
            dismiss();
            Process.killProcess(Process.myPid());
        });

        Window dialogWindow = getWindow();
        // Without a window the dialog is neither laid out nor shown.
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setContentView(dialogView);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        getWindow().setLayout(-1, -2);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.animation_fade;
        lp.gravity = Gravity.CENTER;
        // The 32 dp side padding on the decor view keeps the full-width content inset from the
        // screen edges.
        dialogWindow.getDecorView().setPadding(ScreenUtils.dip2px(getContext(), 32), 0, ScreenUtils.dip2px(getContext(), 32), 0);
        dialogWindow.setAttributes(lp);

        if (!isShowing()) {
            show();
        }
    }
}
