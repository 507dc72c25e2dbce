/*
 * Listens to layout passes of the activity's content child and compares the bottom of the visible
 * window frame with the root view height. When more than a quarter is hidden, it sets the child
 * height to the visible part; otherwise it restores MATCH_PARENT. It then calls the optional
 * refresh callback. The registered listener keeps the instance alive, so assistActivity can
 * discard it.
 */
package com.live.android.erliaorio.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 沉浸式页面弹出键盘时，adjustResize 不生效：按可见区域的高度调整内容高度，使输入框留在键盘上方
 */
public class AndroidKeyboardHeight {

    public interface onRefreshBottom {
        void refreshBottom();
    }

    private View childOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams childLayoutParams;
    private onRefreshBottom refreshBottom;

    public static void assistActivity(Activity activity) {
        new AndroidKeyboardHeight(activity);
    }

    public AndroidKeyboardHeight(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Without a content child, nothing is registered and the fields stay null, so no resizing
        // ever happens.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        childLayoutParams = childOfContent.getLayoutParams();
    }

    public void setOnRefreshBottom(onRefreshBottom refreshBottom) {
        this.refreshBottom = refreshBottom;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout with a visible frame always runs;
        // unchanged heights return early, so the relayout requested below does not repeat the
        // work.
        if (usableHeightNow == usableHeightPrevious || usableHeightNow <= 0) {
            return;
        }
        int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // For example, a root height of 2000 with a visible bottom of 1200 differs by 800, which
        // exceeds 500, so the child becomes 1200 high; a bottom of 1900 differs by only 100 and
        // restores MATCH_PARENT.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // 键盘弹出
            childLayoutParams.height = usableHeightSansKeyboard - heightDifference;
        } else {
            childLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
        if (refreshBottom != null) {
            refreshBottom.refreshBottom();
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
