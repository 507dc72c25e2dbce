/*
 * Puts spacing2 after each item in a linear list: below it in the vertical case and to its right
 * otherwise. With includeEdge, both sides across the scroll axis get spacing2 too. The spacing
 * value from the base class only picks the orientation here.
 */
package com.ab.lib.widget.recyclerview.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ALinearSpaceDecoration extends ABaseSpaceDecoration {
    private static final String TAG = "ALinearSpaceDecoration";
    private final int spacing2;

    /**
     * Defaults includeEdge to false.
     */
    public ALinearSpaceDecoration(int spacing, int spacing2) {
        this(spacing,false,spacing2);
    }
    public ALinearSpaceDecoration(int spacing, boolean includeEdge, int spacing2) {
        super(spacing, includeEdge);
        this.spacing2 =spacing2;
    }

    @Override
    public void applyOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state,
                             int spacing, boolean includeEdge) {
        // a value of 1 selects the vertical layout
        if (spacing == 1) {
            if (includeEdge){
                outRect.right = outRect.left = spacing2;
            }
            outRect.bottom = spacing2;
        } else {
            if (includeEdge){
                outRect.bottom = outRect.top = spacing2;
            }
            outRect.right = spacing2;
        }
    }
}
