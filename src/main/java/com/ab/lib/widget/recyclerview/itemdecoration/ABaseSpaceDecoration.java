package com.ab.lib.widget.recyclerview.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the spacing and includeEdge values and passes them to applyOffsets for every child.
 */
public abstract class ABaseSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean includeEdge;

    public ABaseSpaceDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        applyOffsets(outRect, view, parent, state, spacing, includeEdge);
    }
    /**
     * @param outRect      {@link Rect} to receive the output.
     * @param view         The child view to decorate
     * @param parent       {@link RecyclerView} this ItemDecoration is decorating
     * @param state        The current state of RecyclerView.
     **/
    public abstract void applyOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state,
                                      int spacing, boolean includeEdge);

}
