/*
 * Binds the title, list and swipe layout of SelectJobTypeActivity to its fields, and routes taps
 * on left_img to onViewClicked through a debounced listener. unbind nulls the fields and detaches
 * that listener.
 */
package com.live.android.erliaorio.activity.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class SelectJobTypeActivity_ViewBinding implements Unbinder {
  private SelectJobTypeActivity target;

  /**
   * Kept only so unbind can remove the listener, which refers to the activity.
   */
  private View viewLeftImg;

  public SelectJobTypeActivity_ViewBinding(final SelectJobTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, so the activity's layout must hold all three views.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    viewLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectJobTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rv = null;
    target.swipeRefreshLayout = null;

    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
  }
}
