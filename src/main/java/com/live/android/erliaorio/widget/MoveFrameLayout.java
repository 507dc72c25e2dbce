/*
 * Takes every touch itself and tracks one gesture in raw screen coordinates: down records the
 * start and presses the view, moving past touchSlop switches to dragging and shifts the view
 * inside its parent, and up either snaps to a side or performs the click. The fields hold only the
 * gesture in progress and are reset on each down.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A floating button layout the user can drag anywhere inside its parent. A touch that does not
 * move past the touch slop is a click; after a drag the view snaps to the nearer side edge.
 */
public class MoveFrameLayout extends FrameLayout {

    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    private boolean dragging;

    public MoveFrameLayout(Context context) {
        this(context, null);
    }

    public MoveFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never get the touches: the whole layout is one draggable button.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view moves under the finger, so
                // view-relative coordinates would shift while dragging; returning true keeps the
                // rest of the gesture coming here.
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(event.getRawX() - downRawX) > touchSlop
                        || Math.abs(event.getRawY() - downRawY) > touchSlop)) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging) {
                    // Each step applies only the change since the last event, and the last point
                    // is updated before dragging starts too, so the travel before the slop is
                    // crossed is never applied and the view trails the finger by about that much.
                    moveBy(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    snapToEdge();
                } else {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (dragging) snapToEdge();
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        float x = getX() + dx;
        float y = getY() + dy;
        if (parent != null) {
            // With a 1080 px parent and a 200 px view, x stays within 0 to 880; a view wider than
            // its parent is held at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    private void snapToEdge() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        float center = getX() + getWidth() / 2f;
        // In the same parent a centre at 300 goes to 0 and one at 700 goes to 880; only x is
        // animated, so the height from the drag is kept.
        float target = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(target).setDuration(200).start();
    }
}
