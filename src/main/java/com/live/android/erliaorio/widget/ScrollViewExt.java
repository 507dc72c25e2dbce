/*
 * ScrollView that, on every scroll, fades in a header background view once the scroll offset
 * passes a base height, and reports scrolled, reached-top and reached-bottom events. The top and
 * bottom callbacks share one 100 ms throttle, while the DownImageListener is told on every scroll
 * whether the view sits at the very top. isTopEnd and isBottomEnd expose the edge reached by the
 * latest scroll.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewExt extends ScrollView {

    private View back_ground_view;
    private int baseHeight;
    private int extHeight;

    /**
     * The fade range is three fifths of baseHeight; e.g. a baseHeight of 200 gives an extHeight of
     * 120.
     */
    public void setTool_bar_rl(View bar, int baseHeight) {
        this.baseHeight = baseHeight;
        this.back_ground_view = bar;
        extHeight = baseHeight * 3 / 5;
    }


    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public interface IScrollChangedListener {
        void onScrolledToTop();

        void onScrolledToBottom();

        void onScrolled();
    }

    private IScrollChangedListener mScrollChangedListener;

    public void setScrollViewListener(IScrollChangedListener l) {
        mScrollChangedListener = l;

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no child there is nothing to measure, so every callback is skipped.
        View view = getChildAt(0);
        if (view == null)
            return;
        if (null != back_ground_view) {
            // 指定通栏背景起始高度为title 高度

            if (t >= baseHeight) {
                // Alpha grows linearly from 0 at baseHeight. With 200 and 120, a scroll of 260
                // gives (260 - 200) / 120 = 0.5, and 320 gives full opacity.
                back_ground_view.setVisibility(VISIBLE);
                // 指定通栏背景出现透明度的速率
                back_ground_view
                        .setAlpha((float) ((t - baseHeight) / (float) extHeight));
            } else {
                back_ground_view.setVisibility(GONE);
            }

        }
        // Distance from the visible bottom edge to the child's bottom; 0 means the view is
        // scrolled fully down.
        int bottom = view.getBottom() - (getHeight() + getScrollY());
        // 记录上一次的状态 停下来的时候触发
        isScrolledToBottom = false;
        // Both flags are reset before one is set again, so at most one of them is true after any
        // scroll.
        isScrolledToTop = false;
        if (null != mScrollChangedListener) {

            mScrollChangedListener.onScrolled();
        }

        // Checked before the top case, so a child exactly as tall as the view counts as being at
        // the bottom.
        if (bottom == 0) {
            if (downImageListener != null) {
                downImageListener.imageIsVisible(false);
            }

            isScrolledToBottom = true;
            // curTime is shared by both edges, so the top and bottom callbacks together fire at
            // most once per 100 ms.
            if (null != mScrollChangedListener
                    && (System.currentTimeMillis() - curTime) > 100) {
                curTime = System.currentTimeMillis();
                mScrollChangedListener.onScrolledToBottom();
            }
        } else if (getScrollY() == 0) {
            isScrolledToTop = true;
            if (downImageListener != null) {
                downImageListener.imageIsVisible(true);
            }

            if (null != mScrollChangedListener
                    && (System.currentTimeMillis() - curTime) > 100) {
                curTime = System.currentTimeMillis();
                mScrollChangedListener.onScrolledToTop();
            }
        } else {
            if (downImageListener != null) {
                downImageListener.imageIsVisible(false);
            }

        }
    }

    /**
     * Time of the last top or bottom callback, in milliseconds.
     */
    private long curTime;

    private boolean isScrolledToTop;
    private boolean isScrolledToBottom;

    /**
     * 停止滚动后被触发，系统回调失效
     */
    public boolean isTopEnd() {
        return isScrolledToTop;
    }

    public boolean isBottomEnd() {
        return isScrolledToBottom;
    }

    private DownImageListener downImageListener;

    public interface DownImageListener {
        void imageIsVisible(boolean b);
    }

    public void setDownImageListener(DownImageListener downImageListener) {
        this.downImageListener = downImageListener;
    }
}
