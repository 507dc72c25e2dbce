/*
 * A RecyclerView view holder that wraps an item view and keeps a private LongSparseArray of views
 * keyed by long ids.
 */
package com.ab.lib.widget.recyclerview;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 万能ViewHolder
 */
public class ABaseViewHolder extends RecyclerView.ViewHolder {

    private final LongSparseArray<View> views = new LongSparseArray<>();



    public ABaseViewHolder(View itemView) {
        super(itemView);

    }

}
