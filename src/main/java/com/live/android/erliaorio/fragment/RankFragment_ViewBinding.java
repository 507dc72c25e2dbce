/*
 * Binds RankFragment's refresh layout, recycler and status view from the inflated source by id,
 * and sets them back to null in unbind.
 */
package com.live.android.erliaorio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.lib.widget.recyclerview.LoadMoreRecyclerView;
import com.live.android.erliaorio.R;
import com.shehuan.statusview.StatusView;

public class RankFragment_ViewBinding implements Unbinder {
  private RankFragment target;

  /**
   * Each lookup throws IllegalStateException quoting its description if the id is missing or the
   * view has another type.
   */
  public RankFragment_ViewBinding(RankFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first means a second unbind finds null and throws.
    RankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.statusView = null;
  }
}
