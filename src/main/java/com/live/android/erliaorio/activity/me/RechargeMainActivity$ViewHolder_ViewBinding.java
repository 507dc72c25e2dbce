/*
 * Fills one RechargeMainActivity.ViewHolder with the eight views of a recharge grid cell. The
 * constructor finds each required view by id under the cell's root and stores it in the holder,
 * and fails if a view is missing or has the wrong type. unbind may run once and nulls the same
 * fields.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class RechargeMainActivity$ViewHolder_ViewBinding implements Unbinder {
  private RechargeMainActivity.ViewHolder target;

  public RechargeMainActivity$ViewHolder_ViewBinding(RechargeMainActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is scoped to source, the inflated cell, so an id the activity layout also uses,
    // such as diamond_tv, resolves to the cell's own view.
    target.diamondTv = Utils.findRequiredViewAsType(source, R.id.diamond_tv, "field 'diamondTv'", TextView.class);
    target.origin_diamond_tv = Utils.findRequiredViewAsType(source, R.id.origin_diamond_tv, "field 'origin_diamond_tv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.giveTv = Utils.findRequiredViewAsType(source, R.id.give_tv, "field 'giveTv'", TextView.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", TextView.class);
    target.contentFm = Utils.findRequiredViewAsType(source, R.id.content_fm, "field 'contentFm'", FrameLayout.class);
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
    target.iv_first = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", ImageView.class);
  }

  @Override
  public void unbind() {
    RechargeMainActivity.ViewHolder target = this.target;
    // The target reference is cleared right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diamondTv = null;
    target.origin_diamond_tv = null;
    target.priceTv = null;
    target.giveTv = null;
    target.addTv = null;
    target.contentFm = null;
    target.layout_item = null;
    target.iv_first = null;
  }
}
