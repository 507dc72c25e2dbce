/*
 * Spaces StaggeredGridLayoutManager items with the same offset math as the grid decoration, but
 * reads full span from the layout params instead of comparing span sizes. Items that are not full
 * span split the cross-axis spacing across columns by span index. Every item gets trailing spacing
 * along the scroll axis unless it is full span and not the last item.
 */
package com.ab.lib.widget.recyclerview.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class AStaggeredGridSpaceDecoration extends ABaseSpaceDecoration{
    private static final String TAG = "AStaggeredGridSpaceDecoration";
    private int verticalSpacing;
    private int horizontalSpacing;
    private int spanCount = -1;

    @Override
    public void applyOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state, int spacing, boolean includeEdge) {
            // Requires a StaggeredGridLayoutManager; any other manager makes this cast throw
            // ClassCastException.
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            // spanCount starts at -1, so the span count is looked up on first use.
            if (spanCount == -1) {
                spanCount = layoutManager.getSpanCount();
            }
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            boolean isFullSpan = lp.isFullSpan();
            // a value of 1 selects the vertical layout
            if (spacing == 1) {
                if (!isFullSpan) {
                    // With 2 columns and horizontalSpacing 10, edge spacing gives columns 0 and 1
                    // left/right of 10/5 and 5/10.
                    int spanIndex = lp.getSpanIndex();
                    if (includeEdge) {
                        outRect.left = horizontalSpacing - ((horizontalSpacing * spanIndex) / spanCount);
                        outRect.right = ((horizontalSpacing * (spanIndex + 1)) / spanCount);
                    } else {
                        // Without the edge the same numbers give 0/5 and 5/0, a gap of 10 between
                        // the columns and none at the sides.
                        outRect.left = (horizontalSpacing * spanIndex) / spanCount;
                        outRect.right = horizontalSpacing - ((horizontalSpacing * (spanIndex + 1)) / spanCount);
                    }
                }
                // Compared with the last adapter position, so only the final item counts as the
                // last row.
                boolean isLastRow = (lp.getViewLayoutPosition() == state.getItemCount() - 1);
                if (!isFullSpan || isLastRow) {
                    outRect.bottom = verticalSpacing;
                }
            } else {
                if (!isFullSpan) {
                    int spanIndex = lp.getSpanIndex();
                    if (includeEdge) {

                        // Horizontal lists apply the same split to top and bottom using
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

    /**
     * horizontalSpacing and verticalSpacing are set only here, while the inherited spacing value
     * chooses the orientation.
     */
    public AStaggeredGridSpaceDecoration(int spacing, boolean includeEdge, int horizontalSpacing, int verticalSpacing) {
        super(spacing, includeEdge);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }
}
