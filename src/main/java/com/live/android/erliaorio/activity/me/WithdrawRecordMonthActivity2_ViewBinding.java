/*
 * Connects WithdrawRecordMonthActivity2 to its inflated layout. The constructor finds the title
 * text, the list and the refresh layout in the source view and stores them in the activity's
 * fields, failing if any is absent. It also routes left-image taps to onViewClicked through a
 * debouncing listener. unbind clears those fields and the listener; a second call throws
 * IllegalStateException.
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

public class WithdrawRecordMonthActivity2_ViewBinding implements Unbinder {
  private WithdrawRecordMonthActivity2 target;

  private View leftImgView;

  public WithdrawRecordMonthActivity2_ViewBinding(final WithdrawRecordMonthActivity2 target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The left image has no field on the activity; it is kept here only so unbind can detach its
    // listener.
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
    WithdrawRecordMonthActivity2 target = this.target;
    // A null target means unbind already ran, so repeating it fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rv = null;
    target.swipeRefreshLayout = null;

    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
