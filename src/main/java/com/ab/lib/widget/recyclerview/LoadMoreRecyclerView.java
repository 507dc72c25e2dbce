/*
 * Wraps a caller's adapter so the list shows header views, the caller's items, footer views and,
 * while loading is enabled, one shared load-more row holding a progress bar and an optional
 * no-more view. setAdapter registers an observer on the caller's adapter, and that observer turns
 * every change into a full refresh of the wrapper; header, footer and enable changes refresh it
 * too. When scrolling comes to rest with the row before the load-more row visible, the listener
 * fires once and the progress bar shows. loadMoreComplete or setNoMore must then run before
 * another load can fire.
 */
package com.ab.lib.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and footer views and a load-more row after the last item; loading is
 * triggered when the list comes to rest at its bottom.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    //定义回调接口
    public interface OnLoadListener {
        /**
         * Runs from the scroll-idle callback, and no further call comes until loadMoreComplete or
         * setNoMore clears the loading flag.
         */
        void onLoad();
    }

    /**
     * Each extra row carries its index in its view type: header i is 400000 + i and footer i is
     * 500000 + i. For example, the second footer has type 500001, and onCreateViewHolder subtracts
     * the base to find the view.
     */
    private static final int TYPE_HEADER = 400000;
    private static final int TYPE_FOOTER = 500000;
    /**
     * The load-more row has one fixed type below the header base, so it is matched by equality
     * rather than by range.
     */
    private static final int TYPE_LOAD_MORE = 300000;

    /**
     * Wraps the caller's adapter: headers first, then the wrapped items, then footers, then the
     * load-more row while loading is enabled.
     */
    private class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RecyclerView.Adapter wrapped;

        LoadMoreAdapter(RecyclerView.Adapter wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Footers are tested first because their range lies above the header range; testing
            // headers first would read footer type 500001 as header 100001.
            if (viewType >= TYPE_FOOTER) {
                // A header or footer view may still sit in an earlier holder's item view, and
                // detach frees it so it can be added again.
                return new SimpleHolder(detach(footerViews.get(viewType - TYPE_FOOTER)));
            }
            if (viewType >= TYPE_HEADER) {
                return new SimpleHolder(detach(headerViews.get(viewType - TYPE_HEADER)));
            }
            if (viewType == TYPE_LOAD_MORE) {
                return new SimpleHolder(loadMoreContainer);
            }
            return wrapped.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only positions among the caller's items are bound, shifted by the header count,
            // because extra rows are fixed views. With two headers, position 2 binds item 0.
            int index = position - headerViews.size();
            if (index >= 0 && index < wrapped.getItemCount()) {
                wrapped.onBindViewHolder(holder, index);
            }
        }

        @Override
        public int getItemCount() {
            // Example: one header, ten items, no footers and loading enabled give 1 + 10 + 0 + 1 =
            // 12 rows.
            return headerViews.size() + wrapped.getItemCount() + footerViews.size() + (loadMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // With two headers, five items and one footer, positions 0 and 1 give header types and
            // 2 to 6 give the caller's types. Position 7 gives 500000 and position 8 gives the
            // load-more type.
            if (position < headerViews.size()) {
                return TYPE_HEADER + position;
            }
            int index = position - headerViews.size();
            if (index < wrapped.getItemCount()) {
                return wrapped.getItemViewType(index);
            }
            index -= wrapped.getItemCount();
            if (index < footerViews.size()) {
                return TYPE_FOOTER + index;
            }
            return TYPE_LOAD_MORE;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The layout manager is read when the adapter attaches, so a grid manager must be set
            // before setAdapter for the extra rows to span the full width.
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // In a grid, extra rows take every span so they fill a whole line.
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isExtraPosition(position)) {
                            return gridManager.getSpanCount();
                        }
                        // The grid's previous lookup still sizes items, given the position among
                        // the caller's items: with one header, list position 3 asks it about item
                        // 2.
                        return lookup.getSpanSize(position - headerViews.size());
                    }
                });
            }
            wrapped.onAttachedToRecyclerView(recyclerView);
        }

        private boolean isExtraPosition(int position) {
            int index = position - headerViews.size();
            return index < 0 || index >= wrapped.getItemCount();
        }
    }

    private static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * Stays null until setAdapter gets a non-null adapter; header, footer and enable changes made
     * before then only update the fields that a later wrapper reads.
     */
    private LoadMoreAdapter wrapperAdapter;
    private OnLoadListener loadListener;
    /**
     * Built once in the constructor and shared by every load-more holder. It holds the progress
     * bar and, after setNoMore(true), the no-more view.
     */
    private FrameLayout loadMoreContainer;
    private ProgressBar progressBar;
    private View noMoreView;

    /** On unless a caller turns it off: screens that only set a listener page with it too. */
    private boolean loadMoreEnabled = true;
    /**
     * True from the moment the listener fires until loadMoreComplete or setNoMore runs; while it
     * is true, coming to rest at the bottom fires nothing.
     */
    private boolean loading;
    private boolean noMore;

    /**
     * Every change of the caller's adapter becomes a full refresh of the wrapper, because the
     * caller's positions sit after the headers and the ranges are not shifted before forwarding.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The load-more row is full width, with the progress bar centred and hidden until a load
        // starts.
        loadMoreContainer = new FrameLayout(context);
        loadMoreContainer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        loadMoreContainer.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
    }

    /**
     * Removes the view from its current parent, if it has one, and returns it, because Android
     * refuses to add a child that already has a parent.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer comes off the old caller's adapter first, so that adapter no longer
        // refreshes the new wrapper.
        if (wrapperAdapter != null) {
            wrapperAdapter.wrapped.unregisterAdapterDataObserver(dataObserver);
        }
        wrapperAdapter = adapter == null ? null : new LoadMoreAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        super.setAdapter(wrapperAdapter);
    }

    /**
     * Returns the caller's adapter, not the wrapper.
     */
    @Override
    public Adapter getAdapter() {
        if (wrapperAdapter != null) {
            return wrapperAdapter.wrapped;
        }
        return super.getAdapter();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyWrapper();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyWrapper();
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view)) {
            notifyWrapper();
        }
    }

    private void notifyWrapper() {
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setOnLoadListener(OnLoadListener loadMoreListener) {
        loadListener = loadMoreListener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // The refresh adds or drops the load-more row, since getItemCount counts that row only
        // while loading is enabled.
        notifyWrapper();
    }

    public void setNoMoreView(View view) {
        // The view is only stored here; the row changes at the next setNoMore call.
        noMoreView = view;
    }

    /**
     * Ends the running load so the next rest at the bottom can fire another.
     */
    public void loadMoreComplete() {
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * With no more data, loading stops firing and the no-more view, if one is set, shows in the
     * load-more row; false starts paging again.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        progressBar.setVisibility(View.GONE);
        if (noMoreView != null) {
            // The view is removed from wherever it is first, so two calls of setNoMore(true) never
            // add it twice, and a call with false leaves it removed.
            detach(noMoreView);
            if (noMore) {
                loadMoreContainer.addView(noMoreView);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 静止之后加载
        if (state == RecyclerView.SCROLL_STATE_IDLE && loadMoreEnabled && loadListener != null
                && !loading && !noMore && isLastItemVisible()) {
            // The flag and the progress bar are set before the listener runs, so a listener that
            // calls loadMoreComplete at once still leaves the flag cleared.
            loading = true;
            progressBar.setVisibility(View.VISIBLE);
            loadListener.onLoad();
        }
    }

    /**
     * Whether the last row before the load-more row is on screen; the scroll range is only an
     * estimate from the rows laid out, so it is not used where the layout manager can tell.
     */
    private boolean isLastItemVisible() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager && wrapperAdapter != null) {
            // Example: ten items, no headers or footers and loading on give 11 rows with the
            // load-more row at position 10, so a load fires once position 9 or later is visible.
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            return last != NO_POSITION
                    && last >= wrapperAdapter.getItemCount() - 2;
        }
        // Other layout managers fall back to whether the view can still scroll down.
        return !canScrollVertically(1);
    }
}
