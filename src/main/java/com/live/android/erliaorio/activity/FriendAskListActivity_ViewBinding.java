/*
 * Binds FriendAskListActivity's four view fields by resource id and routes clicks on left_img,
 * through a debouncing listener, to the activity's onViewClick. unbind may be called only once; it
 * nulls the fields and detaches that listener.
 */
package com.live.android.erliaorio.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.lib.widget.recyclerview.LoadMoreRecyclerView;
import com.live.android.erliaorio.R;

public class FriendAskListActivity_ViewBinding implements Unbinder {
  private FriendAskListActivity target;

  private View viewLeftImg;

  /**
   * A missing id or a wrong view type throws during this constructor, with the field named in the
   * message.
   */
  public FriendAskListActivity_ViewBinding(final FriendAskListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    viewLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a repeated unbind throw IllegalStateException.
    FriendAskListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.refreshLayout = null;
    target.llEmpty = null;

    // Detaching the listener drops the view's reference to the activity captured by the anonymous
    // listener.
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
  }
}
