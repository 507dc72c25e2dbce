/*
 * Wires the activity's recycler, title and empty-state views from the content view and routes
 * clicks on the left_img view to onViewClick. unbind clears those fields, removes the click
 * listener from the view kept in leftImgView, and throws on a second call.
 */
package com.live.android.erliaorio.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class OnlineUserActivity_ViewBinding implements Unbinder {
  private OnlineUserActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View leftImgView;

  public OnlineUserActivity_ViewBinding(final OnlineUserActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    leftImgView = view;
    // The debouncing wrapper forwards to onViewClick, whose left_img case finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.flEmpty = null;

    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
