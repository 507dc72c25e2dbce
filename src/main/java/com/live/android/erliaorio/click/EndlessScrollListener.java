/*
 * Requests successive pages for a RecyclerView. attachToRecyclerView adds a scroll listener that
 * calls onLoadMore with the next page number once scrolling comes to rest at the bottom. The
 * caller controls two gates: it passes each fetched page to updateHasMore and calls finishLoading
 * when the load ends.
 */
package com.live.android.erliaorio.click;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 用于 RecyclerView 的无限滚动监听器
 */
public abstract class EndlessScrollListener<T> {

    /**
     * loading is set to true when a load starts; the subclass must clear it through
     * finishLoading, or no further page is requested.
     */
    private boolean loading = false;
    /**
     * Starts false, so no page is requested until updateHasMore receives a non-empty list.
     */
    private boolean hasMore;
    /**
     * Pre-incremented before each request, so the first onLoadMore gets 1; it is never reset.
     */
    private int page = 0;

    /**
     * 绑定到 RecyclerView，自动监听滚动事件
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new RuntimeException("RecyclerView must not be null!");
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking only on IDLE means a scroll that settles at the bottom triggers a check
                // once, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAtBottom(recyclerView)) {
                        // 到底部，且不是加载中状态
                        if (!loading && hasMore) {
                            loading = true;
                            onLoadMore(++page);
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断是否滑到最底部
     */
    private boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        int offset = recyclerView.computeVerticalScrollOffset();
        int extent = recyclerView.computeVerticalScrollExtent();
        int range = recyclerView.computeVerticalScrollRange();
        // Example: offset 1200, extent 800 and range 2000 give 2000 >= 2000, the bottom. A list
        // shorter than the view has offset 0 and extent equal to range, so it also counts.
        return (offset + extent >= range);
    }

    /**
     * 需要由外部调用，表示数据加载完成
     */
    public void finishLoading() {
        loading = false;
    }

    public void updateHasMore(List<T> result) {
        if (result == null) {
            hasMore = false;
            return;
        }
        hasMore = result.size() > 0;
    }

    /**
     * 触发加载更多的回调
     *
     * @param page 当前页码
     */
    public abstract void onLoadMore(int page);
}
