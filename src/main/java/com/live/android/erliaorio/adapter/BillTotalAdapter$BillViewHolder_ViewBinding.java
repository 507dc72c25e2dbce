/*
 * Finds the month label, total value and clickable container of a bill total row in the given item
 * view and assigns them to the holder. unbind clears them and throws if called a second time.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class BillTotalAdapter$BillViewHolder_ViewBinding implements Unbinder {
  private BillTotalAdapter.BillViewHolder target;

  public BillTotalAdapter$BillViewHolder_ViewBinding(BillTotalAdapter.BillViewHolder target,
      View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BillTotalAdapter.BillViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.valueTv = null;
    target.content_ll = null;
  }
}
