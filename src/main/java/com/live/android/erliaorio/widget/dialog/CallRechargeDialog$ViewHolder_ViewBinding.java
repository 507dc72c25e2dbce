/*
 * Binds a recharge grid cell's child views into a CallRechargeDialog.ViewHolder and clears them
 * again. The constructor looks up each view by id in the inflated cell and stores it in the
 * matching holder field; unbind nulls the same eight fields so the holder stops referencing the
 * cell's views.
 */
package com.live.android.erliaorio.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class CallRechargeDialog$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses null here to mark the binding as released.
   */
  private CallRechargeDialog.ViewHolder target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so a layout change shows
   * up when the holder is created rather than later.
   */
  public CallRechargeDialog$ViewHolder_ViewBinding(CallRechargeDialog.ViewHolder target, View source) {
    this.target = target;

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
    CallRechargeDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind call reaches the check above and
    // throws.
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
