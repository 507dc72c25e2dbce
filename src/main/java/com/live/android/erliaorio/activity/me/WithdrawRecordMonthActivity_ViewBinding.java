/*
 * Binds WithdrawRecordMonthActivity's title text, list and refresh layout from the source view
 * into the activity, each lookup required to succeed. A tap on the left image reaches
 * onViewClicked through a debouncing listener. unbind may run only once; it nulls the bound fields
 * and removes the click listener so the views stop calling into the activity.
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

public class WithdrawRecordMonthActivity_ViewBinding implements Unbinder {
  private WithdrawRecordMonthActivity target;

  private View leftImgView;

  public WithdrawRecordMonthActivity_ViewBinding(final WithdrawRecordMonthActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Looked up only to attach the click; the reference is held for unbind.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawRecordMonthActivity target = this.target;
    // The target field doubles as the bound/unbound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rv = null;
    target.swipeRefreshLayout = null;

    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
