/*
 * Binds the guard list screen's title, refresh layout, list, empty view and hint text to its
 * fields, and sends taps on the back image to onViewClick. unbind nulls those five fields and
 * removes the back listener.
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

public class MyWatchActivity_ViewBinding implements Unbinder {
  private MyWatchActivity target;

  private View leftImgView;

  public MyWatchActivity_ViewBinding(final MyWatchActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tv_watch_tips = Utils.findRequiredViewAsType(source, R.id.tv_watch_tips, "field 'tv_watch_tips'", TextView.class);
    // The back image is only a click target, so it gets no field; leftImgView keeps it so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyWatchActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.tv_watch_tips = null;

    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
