/*
 * Shows a cancelable tip dialog from the functional layout that closes when its close view is
 * tapped or the user touches outside it. After the content is set, initParams stretches the window
 * to full width with wrapped height. It also pads the decor view by 50 dp on the left and right so
 * the content stays clear of both screen edges.
 */
package com.live.android.erliaorio.widget.wishdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.live.android.erliaorio.R;

import io.rong.imkit.picture.tools.ScreenUtils;

public class FunctionalTipDialog extends Dialog {
    private Context mContext;

    public FunctionalTipDialog(@NonNull Context context) {
        super(context, R.style.MyWeChatDialogStyle);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_functional);
        findViewById(R.id.tv_close).setOnClickListener((v) -> {
            this.dismiss();
        });
        initParams();
    }

    private void initParams() {
        Window window = this.getWindow();
        if (null != window) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // dip2px turns the 50 dp into pixels for the current screen, so the side margin looks
            // the same size across densities.
            window.getDecorView().setPadding(ScreenUtils.dip2px(mContext, 50),
                    0,
                    ScreenUtils.dip2px(mContext, 50),
                    0);
            // The attributes are written back unchanged, so only the layout call and the padding
            // alter the window here.
            window.setAttributes(attributes);
        }
    }
}
