/*
 * Stand-in for StatusView (com.shehuan.statusview): not served by the registry. A FrameLayout whose
 * children from the layout are the content; it shows either the content or the empty view, made
 * from the layout set by the caller or a plain text by default.
 */
package com.shehuan.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the content and empty states exist here, while the library's StatusView also has loading
 * and error views with their own show calls.
 */
public class StatusView extends FrameLayout {
    private final List<View> contentViews = new ArrayList<>();
    private int emptyLayoutId;
    private View emptyView;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public void setEmptyView(int layoutId) {
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
        emptyLayoutId = layoutId;
    }

    public void showContentView() {
        show(null);
    }

    public void showEmptyView() {
        if (emptyView == null) {
            emptyView = makeView(emptyLayoutId, "暂无数据");
        }
        show(emptyView);
    }

    private View makeView(int layoutId, String defaultText) {
        View view;
        if (layoutId != 0) {
            view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        } else {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(defaultText);
            view = textView;
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(view);
        return view;
    }

    private void show(View statusView) {
        for (View content : contentViews) {
            content.setVisibility(statusView == null ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(emptyView == statusView ? VISIBLE : GONE);
        }
    }
}
