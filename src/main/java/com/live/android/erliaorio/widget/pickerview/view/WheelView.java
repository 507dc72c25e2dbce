/*
 * A custom View that draws its adapter's items as rows of a fixed 40dp height and handles its own
 * drag. Its state is the selected index plus a pixel scrollOffset. Dragging adds to the offset,
 * and each time the offset passes half a row the index steps by one and the offset shrinks by a
 * row, so the selection follows the finger while the text moves smoothly. Every index change
 * through setCurrentItem notifies the changing listeners, including each step during a drag;
 * releasing only clears the offset. setAdapter and setVisibleItems request a new layout because
 * the measured size depends on them.
 */
package com.live.android.erliaorio.widget.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.live.android.erliaorio.widget.pickerview.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: shows the visible items around the current one, centred, the current one
 * larger and darker between two lines. Dragging turns the wheel; on release it settles on the
 * nearest item. A cyclic wheel wraps around its ends.
 */
public class WheelView extends View {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private static final int TEXT_COLOR = Color.parseColor("#999999");
    private static final int CURRENT_TEXT_COLOR = Color.parseColor("#333333");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");

    /** Text size (px) of the current item; the others are drawn at 85% of it. */
    public int TEXT_SIZE;

    private WheelAdapter adapter;
    private boolean cyclic;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * Listeners are called in the order added; one added twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /** Drag offset in px from the current item, positive when dragged down. */
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, dp(0.5f)));
        // Set in the constructor from the current display density.
        TEXT_SIZE = dp(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Clamped quietly, with no listener hearing the change: a day wheel on index 30 given 28
        // items moves to 27 silently.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item at index; an index outside the items wraps on a cyclic wheel and is
     * ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            // Wraps into range: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        // Listeners run only on a real change, but the offset below is reset in any case.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        scrollOffset = 0;
        invalidate();
    }

    /**
     * The text of the item at index, or "" when there is none.
     */
    public String getTextItem(int index) {
        // Never returns null, so drawText always gets a string.
        if (adapter == null) return "";
        String text = adapter.getItem(index);
        return text == null ? "" : text;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return dp(40);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no adapter the width is sized for 4 characters; otherwise for at least 2.
        int maxLength = adapter == null ? 4 : Math.max(2, adapter.getMaximumLength());
        // Example: a maximum length of 5 gives 5 × 16 + 24 = 104dp, which resolveSize may shrink
        // to fit the parent's limit.
        int width = resolveSize(dp(maxLength * 16 + 24), widthMeasureSpec);
        // Five visible rows give a height of 200dp.
        int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        // One row beyond each edge is drawn so rows sliding in during a drag are already there; 5
        // visible items draw offsets -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                // Non-cyclic wheels leave blank space past their ends.
                if (!cyclic || count == 0) continue;
                index = ((index % count) + count) % count;
            }
            String text = getTextItem(index);
            float y = centerY + i * h + scrollOffset;
            // The centre row stays highlighted only until the drag moves it half a row away.
            boolean isCurrent = i == 0 && Math.abs(scrollOffset) < h / 2f;
            textPaint.setColor(isCurrent ? CURRENT_TEXT_COLOR : TEXT_COLOR);
            textPaint.setTextSize(isCurrent ? TEXT_SIZE : TEXT_SIZE * 0.85f);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent centres the text
            // height on y.
            canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the gesture once the touch starts
                // here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Each whole item dragged past moves the selection by one.
                int h = itemHeight();
                // Example with a 40px row: dragging down 50px leaves an offset over 20, so the
                // index drops by one and the offset becomes 10.
                while (scrollOffset > h / 2f && canMove(-1)) {
                    scrollOffset -= h;
                    // At a non-cyclic end canMove fails, so the offset keeps growing with the
                    // finger until release sets it back to 0.
                    setCurrentItemKeepOffset(currentItem - 1);
                }
                while (scrollOffset < -h / 2f && canMove(1)) {
                    scrollOffset += h;
                    setCurrentItemKeepOffset(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The index already follows the drag, so release only snaps the remaining offset
                // back to zero.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean canMove(int step) {
        int target = currentItem + step;
        return cyclic || (target >= 0 && target < getItemsCount());
    }

    private void setCurrentItemKeepOffset(int index) {
        // setCurrentItem clears the offset; restoring it keeps the text from jumping under the
        // finger mid-drag.
        float offset = scrollOffset;
        setCurrentItem(index);
        scrollOffset = offset;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; the 0.5dp line width rounds to 0 at density 0.75, which is
        // why the constructor applies Math.max(1, ...).
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
