/*
 * Grid layout manager that catches an IndexOutOfBoundsException thrown in a layout pass and prints
 * its stack trace, so that pass ends early instead of ending the app.
 */
package com.ab.lib.widget.recyclerview.layoutmanger;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * GridLayoutManager that drops a layout pass when the adapter changed under it, instead of
 * crashing with an inconsistency error.
 */
public class AGridLayoutManager extends GridLayoutManager {

    public AGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught, and any other exception still propagates to
        // the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
