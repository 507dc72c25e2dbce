/*
 * Spaces GridLayoutManager cells by splitting horizontalSpacing (vertical grids) or
 * verticalSpacing (horizontal grids) across columns by each cell's span index, so every cell gets
 * the same total inset. The inherited spacing value picks the orientation, and includeEdge decides
 * whether the outer edges get spacing too. Full-span cells get no split, and trailing spacing
 * along the scroll axis only when they are the last item.
 */
package com.ab.lib.widget.recyclerview.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AGridSpaceDecoration extends ABaseSpaceDecoration {
    private static final String TAG = "AGridSpaceDecoration";
    private int spanCount = -1;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public AGridSpaceDecoration(int spacing, boolean includeEdge, int horizontalSpacing, int verticalSpacing) {
        super(spacing, includeEdge);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * Defaults includeEdge to false and uses itemspacing in both directions.
     */
    public AGridSpaceDecoration(int spacing, int itemspacing) {
        this(spacing,false,itemspacing);
    }

    public AGridSpaceDecoration(int spacing, boolean includeEdge, int itemspacing) {
        this(spacing, includeEdge, itemspacing, itemspacing);
    }

    @Override
    public void applyOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state,
                             int spacing, boolean includeEdge) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // The span count is read once and kept, so a later change to the manager's span count is
        // not seen here.
        if (spanCount == -1) {
            spanCount = layoutManager.getSpanCount();
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanSize = lp.getSpanSize();
        boolean isFullSpan = spanSize == spanCount;
        // a value of 1 selects the vertical layout
        if (spacing == 1) {
            if (!isFullSpan) {
                int spanIndex = lp.getSpanIndex();
                if (includeEdge) {
                    // With horizontalSpacing 12 and 3 columns, span indexes 0, 1 and 2 get
                    // left/right of 12/4, 8/8 and 4/12: each cell gets 16 in total and both outer
                    // edges get 12.
                    outRect.left = horizontalSpacing - ((horizontalSpacing * spanIndex) / spanCount);
                    outRect.right = ((horizontalSpacing * (spanIndex + 1)) / spanCount);
                } else {
                    // Without the edge the same numbers give 0/8, 4/4 and 8/0: gaps of 12 between
                    // columns and none at the sides.
                    outRect.left = (horizontalSpacing * spanIndex) / spanCount;
                    outRect.right = horizontalSpacing - ((horizontalSpacing * (spanIndex + 1)) / spanCount);
                }
            }
            // This compares against the last adapter position, so it marks the last item rather
            // than a whole row.
            boolean isLastRow = (lp.getViewLayoutPosition() == state.getItemCount() - 1);
            if (!isFullSpan || isLastRow) {
                outRect.bottom = verticalSpacing;
            }
        } else {
            if (!isFullSpan) {
                int spanIndex = lp.getSpanIndex();
                if (includeEdge) {

                    // Horizontal grids apply the same split to top and bottom using
                    // verticalSpacing, then put horizontalSpacing on the right.
                    outRect.top = verticalSpacing - ((verticalSpacing * spanIndex) / spanCount);
                    outRect.bottom = ((verticalSpacing * (spanIndex + 1)) / spanCount);
                } else {
                    outRect.top = (verticalSpacing * spanIndex) / spanCount;
                    outRect.bottom = verticalSpacing - ((verticalSpacing * (spanIndex + 1)) / spanCount);
                }
            }
            boolean isLastColumn = (lp.getViewLayoutPosition() == state.getItemCount() - 1);
            if (!isFullSpan || isLastColumn) {
                outRect.right = horizontalSpacing;
            }
        }
    }
}
