/*
 * Binds NoReplyActivity's title, refresh layout, load-more list and empty-state view by id. Clicks
 * on the back image go to onViewClick with the clicked view, through a debouncing listener. unbind
 * sets those fields to null, detaches the click listener and throws if called a second time.
 */
package com.live.android.erliaorio.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.lib.widget.recyclerview.LoadMoreRecyclerView;
import com.live.android.erliaorio.R;

public class NoReplyActivity_ViewBinding implements Unbinder {
  private NoReplyActivity activity;

  private View backView;

  public NoReplyActivity_ViewBinding(final NoReplyActivity target, View source) {
    this.activity = target;

    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The view is requested as LoadMoreRecyclerView, so a layout with a plain RecyclerView at this
    // id fails here.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", LoadMoreRecyclerView.class);
    activity.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClick compare its id with R.id.left_img.
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoReplyActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeated unbind hits the check above before touching any field.
    this.activity = null;

    activity.tvTitle = null;
    activity.refreshLayout = null;
    activity.recyclerView = null;
    activity.llEmpty = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
