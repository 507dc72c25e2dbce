/*
 * Finds the five views of a bill row inside the given item view and stores them on the holder's
 * fields, failing if an id is absent or has the wrong type. unbind nulls those fields again.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class BillMonthAdapter$BillViewHolder_ViewBinding implements Unbinder {
  private BillMonthAdapter.BillViewHolder target;

  public BillMonthAdapter$BillViewHolder_ViewBinding(BillMonthAdapter.BillViewHolder target,
      View source) {
    this.target = target;

    target.iconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'iconImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.decTv = Utils.findRequiredViewAsType(source, R.id.dec_tv, "field 'decTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BillMonthAdapter.BillViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImg = null;
    target.nameTv = null;
    target.decTv = null;
    target.timeTv = null;
    target.numberTv = null;
  }
}
