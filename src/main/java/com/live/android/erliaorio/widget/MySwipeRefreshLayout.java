/*
 * Swipe-to-refresh container that gives up a gesture to its children once the finger has moved
 * mostly sideways past the touch slop. ACTION_DOWN records the start point and resets the flag.
 * Each ACTION_MOVE compares the distance on each axis, and from the first horizontal decision on,
 * the rest of the gesture is not intercepted.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private float startY;
    private float startX;
    // 记录viewPager是否拖拽的标记
    private boolean mIsVpDrag;
    /**
     * The system's minimum distance in pixels before a move counts as a drag, scaled for screen
     * density.
     */
    private final int mTouchSlop;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下的位置
                startY = ev.getY();
                startX = ev.getX();
                // 初始化标记
                mIsVpDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果viewpager正在拖拽中，那么不拦截它的事件，直接return false；
                if (mIsVpDrag) {
                    return false;
                }

                // 获取当前手指位置
                float endY = ev.getY();
                float endX = ev.getX();
                // For example, with a slop of 16, a move of dx 30 and dy 10 hands the gesture to
                // the child. A move of dx 10 and dy 30 falls through to the superclass, which may
                // start a pull-to-refresh.
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);

                // 如果X轴位移大于Y轴位移，那么将事件交给viewPager处理。
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag when the gesture ends means the next gesture starts undecided,
                // and ACTION_DOWN clears it again too.
                mIsVpDrag = false;
                break;
            case MotionEvent.ACTION_UP:
                mIsVpDrag = false;
                break;
        }
        // 其余情况交给父类处理
        return super.onInterceptTouchEvent(ev);
    }
}
