/*
 * Wraps any RecyclerView adapter so that one extra row, a progress view, sits at position 0 above
 * the wrapped items, and fires a load callback when scrolling stops at the top. setAdapter builds
 * the LoadMoreAdapter wrapper, hands it to RecyclerView and registers dataObserver on the wrapped
 * adapter. That observer re-emits each change on the wrapper with positions shifted up by one. The
 * loading flag is shared: triggerLoad sets it and the observer clears it on full refreshes and
 * inserts, so one load runs at a time until new data arrives. getAdapter hands back the wrapped
 * adapter, not the wrapper.
 */
package com.ab.lib.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ReverseLoadMoreRecyclerView extends RecyclerView {
    /**
     * Adapter position p maps to wrapped position p - 1, and position 0 is the load-more row. For
     * a wrapped adapter with 3 items the wrapper reports 4, and position 2 binds wrapped item 1.
     */
    private class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        private RecyclerView.Adapter wrapped;

        public LoadMoreAdapter(RecyclerView.Adapter wrapped) {
            this.wrapped = wrapped;
        }

        public RecyclerView.Adapter getWrappedAdapter() {
            return this.wrapped;
        }

        public int getWrappedItemCount() {
            return this.wrapped.getItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The load-more view is created once and kept in the outer field, so every footer
            // holder for this type wraps the same view instance. The wrapped adapter must not use
            // 300000 as one of its own view types, or its rows would be given this view.
            if (viewType == 300000) {
                if (loadMoreView == null)
                    loadMoreView = new ReverseLoadMoreView(getContext());
                return new FooterViewHolder(loadMoreView);
            }
            return wrapped.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Row 0 needs no binding; its look is driven by triggerLoad through setState.
            if (isLoadMorePosition(position))
                return;

            wrapped.onBindViewHolder(holder, position - 1);
        }

        @Override
        public int getItemCount() {
            // The extra row is counted even when the wrapped adapter is empty, so an empty list
            // still shows one row.
            return getWrappedItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isLoadMorePosition(position))
                return 300000; // view type of the load-more view

            return wrapped.getItemViewType(position - 1);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            // A GridLayoutManager must already be set when the adapter is attached for the span
            // lookup below to be installed.
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                // Replaces any span lookup already on the manager: row 0 takes every column and
                // all other rows get a span size of 1.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isLoadMorePosition(position)) {
                            return gridManager.getSpanCount();
                        }
                        return 1;
                    }
                });
            }
            wrapped.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            int position = holder.getLayoutPosition();

            // Staggered grids have no span lookup, so full span is set on the view's own layout
            // params as the load-more row attaches.
            if (layoutParams != null
                    && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                if (isLoadMorePosition(position)) { // Make load-more view span all columns
                    ((StaggeredGridLayoutManager.LayoutParams)layoutParams).setFullSpan(true);
                }
            }
            wrapped.onViewAttachedToWindow(holder);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            wrapped.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            wrapped.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            wrapped.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
            return wrapped.onFailedToRecycleView(holder);
        }

        /**
         * Observers are registered on this wrapper; the wrapped adapter's notify calls reach
         * them through dataObserver, shifted by the extra row.
         */
        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }
    }

    //定义回调接口
    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Each wrapped position is shifted by one to skip the load-more row. For example, a wrapped
     * insert of 2 items at 0 becomes an insert at 1 with count 2.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            loading = false;
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loading = false;
            wrapperAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView can only announce single-item moves, so a move of several items falls
            // back to a full refresh.
            if (itemCount == 1)
                wrapperAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
            else
                wrapperAdapter.notifyDataSetChanged();
        }
    };

    private LoadMoreAdapter wrapperAdapter;
    private OnLoadListener loadListener;
    private ReverseLoadMoreView loadMoreView;

    /**
     * While true, idle events at the top do not start a load; triggerLoad sets it back to false.
     */
    private boolean loadDisabled;
    /**
     * True from triggerLoad until the wrapped adapter reports a full change or an insert; removals
     * and range changes leave it set.
     */
    private boolean loading;

    protected ReverseLoadMoreRecyclerView() {
        super(null);
    }

    public ReverseLoadMoreRecyclerView(Context context) {
        super(context);
    }

    public ReverseLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReverseLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Marks a load as running so later idle events do not fire it again; loading is set to true
     * here and reset when the wrapped adapter reports new data.
     */
    private void triggerLoad() {
        loading = true;
        loadDisabled = false;

        // The load-more view exists only once row 0 has first been created, so before that there
        // is no view to update.
        if (loadMoreView != null)
            loadMoreView.setState(0);

        if (loadListener != null)
            loadListener.onLoad();
    }

    /**
     * Set the {@link Adapter} which will be used to display data.
     *
     * @param adapter The adapter instance which should not be null
     */
    @Override
    public void setAdapter(final Adapter adapter) {
        // A new wrapper is made on each call, while the shared loadMoreView from any earlier
        // wrapper is kept.
        wrapperAdapter = new LoadMoreAdapter(adapter);
        super.setAdapter(wrapperAdapter);
        try {
            // Unregistering first stops a repeat setAdapter with the same adapter from registering
            // dataObserver twice. The platform observable throws when removing an absent observer
            // or adding one twice, and both catches absorb those exceptions.
            adapter.unregisterAdapterDataObserver(dataObserver);
        }catch (Exception e){}
        try {
            adapter.registerAdapterDataObserver(dataObserver);
        }catch (Exception e){}
        // Calls dataObserver.onChanged directly so the wrapper refreshes.
        dataObserver.onChanged();

    }

    /**
     * Returns the wrapped {@link Adapter} which was set to this
     * {@link ReverseLoadMoreRecyclerView} or null if none was set yet.
     *
     * @return The wrapped adapter or null
     */
    @Override
    public Adapter getAdapter() {
        // wrapperAdapter stays null only until the first setAdapter, so before that RecyclerView's
        // own adapter is returned.
        if (wrapperAdapter != null) {
            return wrapperAdapter.getWrappedAdapter();
        }

        return super.getAdapter();
    }

    /*
     (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView#onScrollStateChanged(int)
     * 静止之后加载
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A load starts only once scrolling settles: the list must be at its top by the rule in
        // canScrollVertically, loads must be enabled and no load may be running.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (!canScrollVertically(-1)&& !loadDisabled && !loading) {
                triggerLoad();
            }
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Directions below 1 (up, and 0) are tightened: the view counts as scrollable upward only
        // when RecyclerView agrees and the first attached child sits partly above the top edge.
        // With that child at top -5 the result follows RecyclerView; at top 0 it is false, so
        // onScrollStateChanged treats the list as at its top.
        if(direction<1){
            final boolean original = super.canScrollVertically(direction);
            View view = getChildAt(0);
            if (view != null) {
                return  original && view.getTop() < 0;
            } else {
                return original;
            }
        }else{
            return super.canScrollVertically(direction);
        }
    }

    /**
     * 设置加載更多的listener
     *
     */
    public void setOnLoadListener(final OnLoadListener loadMoreListener) {
        loadListener = loadMoreListener;
    }
    /**
     * Only position 0 is the load-more row; the wrapper's binding, view type and span rules all go
     * through this check.
     */
    public boolean isLoadMorePosition(int position) {
        return position==0;
    }

    /**
     * Focus requests from children stop here and are not passed to RecyclerView's handling or up
     * to the parents.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        // Does not call super.
    }

}
