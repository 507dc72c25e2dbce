/*
 * The constructor adds count equal dots and marks page 0; every later moveToPosition rebuilds the
 * background and width of all dots, then tells the listener. The listener can only be set after
 * construction, so it never hears of that first mark.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Page indicator: one small dot per page in a row, the current one in the given colour and the
 * others dimmed. Style picks the dot size: 0 large (7dp), 2 small (5dp), 3 small with the current
 * page drawn as a bar; anything else medium (6dp).
 */
public class PageControl extends LinearLayout {

    public interface OnPageControlListener {
        void onPageControl(Object page);
    }

    private final int count;
    private final int selectedColor;
    private final int normalColor;
    private final int style;
    /**
     * Stays -1 after construction only when count is 0, since moveToPosition(0) is then ignored.
     */
    private int current = -1;
    private OnPageControlListener listener;

    public PageControl(Context context, int count, int color, int style) {
        super(context);
        this.count = Math.max(0, count);
        this.selectedColor = color;
        // The other dots take the same colour at 40% opacity.
        this.normalColor = Color.argb(102, Color.red(color), Color.green(color), Color.blue(color));
        this.style = style;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < this.count; i++) {
            View dot = new View(context);
            LayoutParams lp = new LayoutParams(dotSize(), dotSize());
            // 3 dp on each side leaves 6 dp between neighbouring dots.
            lp.leftMargin = lp.rightMargin = dp(3);
            addView(dot, lp);
        }
        moveToPosition(0);
    }

    public void setOnPageControlListener(OnPageControlListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return count;
    }

    public int getCurrentPosition() {
        return current;
    }

    /**
     * Marks the dot of the given page; a position outside the pages is ignored.
     */
    public void moveToPosition(int position) {
        if (position < 0 || position >= count) return;
        current = position;
        for (int i = 0; i < count; i++) {
            View dot = getChildAt(i);
            boolean selected = i == position;
            // Each dot gets its own drawable, so restyling one never changes another; a corner
            // radius of half the dot size makes a circle, or a pill when style 3 triples the
            // selected width.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(dotSize() / 2f);
            drawable.setColor(selected ? selectedColor : normalColor);
            dot.setBackground(drawable);
            LayoutParams lp = (LayoutParams) dot.getLayoutParams();
            lp.width = selected && style == 3 ? dotSize() * 3 : dotSize();
            dot.setLayoutParams(lp);
        }
        if (listener != null) {
            // The listener is called even when the position was already current.
            listener.onPageControl(position);
        }
    }

    private int dotSize() {
        switch (style) {
            case 0:
                return dp(7);
            case 2:
            case 3:
                return dp(5);
            default:
                return dp(6);
        }
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 +
        // 0.5, giving 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
