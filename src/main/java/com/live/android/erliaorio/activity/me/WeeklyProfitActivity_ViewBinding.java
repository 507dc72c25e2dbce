/*
 * Connects WeeklyProfitActivity's two text views and its back-button click to views in the given
 * layout by ID, and undoes this in unbind. The constructor sets the activity's fields directly,
 * and unbind clears them and removes the listener.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class WeeklyProfitActivity_ViewBinding implements Unbinder {
  private WeeklyProfitActivity target;

  private View leftImgView;

  public WeeklyProfitActivity_ViewBinding(final WeeklyProfitActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception that names the field when the layout has no view with
    // this ID.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvTotalProfit = Utils.findRequiredViewAsType(source, R.id.tv_total_profit, "field 'tvTotalProfit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    leftImgView = view;
    // ButterKnife's debouncing listener ignores a second tap that comes right after the first, so
    // the back button cannot call finish twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeeklyProfitActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTotalProfit = null;

    // Removing the listener releases the view's hold on the activity.
    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
