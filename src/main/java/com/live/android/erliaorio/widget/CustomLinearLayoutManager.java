/*
 * Both canScroll checks read one flag, so setScrollEnabled(false) stops the list scrolling either
 * way and leaves drags to the enclosing view; layout errors are logged and that pass is skipped.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager for lists nested in another scrolling view: it lets the outer view scroll
 * vertically, and survives the adapter changing under a layout pass.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so the list scrolls as usual until the caller turns it off.
     */
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // A horizontal strip never takes vertical scrolls from its parent.
        return scrollEnabled && getOrientation() == VERTICAL && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        // Orientation is left to the superclass here, which only allows horizontal scrolling in
        // horizontal orientation.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The data changed without a notify before this pass; the next pass lays it out.
            e.printStackTrace();
        }
    }
}
