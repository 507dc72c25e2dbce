/*
 * Plain Dialog on the default theme. It keeps an onViewListener, a callback that takes a View in
 * onBindView and is set through setViewListener, alongside a layoutId field.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CommonRecycleViewDialog extends Dialog {
    private int layoutId;
    private onViewListener mViewListener;

    public CommonRecycleViewDialog(Context context) {
        super(context);
    }

    public interface onViewListener {
        void onBindView(View view);
    }

    public void setViewListener(onViewListener mViewListener) {
        this.mViewListener = mViewListener;
    }

    public void setLayoutId() {

    }
}
