/*
 * Linear layout manager that catches an IndexOutOfBoundsException thrown in a layout pass and
 * prints its stack trace, so that pass ends early instead of ending the app.
 */
package com.ab.lib.widget.recyclerview.layoutmanger;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager that drops a layout pass when the adapter changed under it, instead of
 * crashing with an inconsistency error.
 */
public class ALinearLayoutManager extends LinearLayoutManager {

    public ALinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught, and other exceptions still reach the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
