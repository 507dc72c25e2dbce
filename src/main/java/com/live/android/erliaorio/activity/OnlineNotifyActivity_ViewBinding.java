/*
 * Connects OnlineNotifyActivity's annotated fields and click handler to views found in a source
 * view, and clears them again on unbind. The constructor looks up each required view by id and
 * assigns it straight into the activity's package-visible fields. It also keeps the left_img view
 * so that unbind can detach its listener.
 */
package com.live.android.erliaorio.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class OnlineNotifyActivity_ViewBinding implements Unbinder {
    private OnlineNotifyActivity target;

    private View leftImgView;

    public OnlineNotifyActivity_ViewBinding(final OnlineNotifyActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
        leftImgView = view;
        // DebouncingOnClickListener passes the click to onViewClick through doClick and ignores
        // rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OnlineNotifyActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.flEmpty = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // The listener is removed before the reference is dropped, because the anonymous listener
        // captures the activity.
        leftImgView.setOnClickListener(null);
        leftImgView = null;
    }
}
