/*
 * Fills the six view fields of an InLoveAdapter row holder from the row view and clears them on
 * unbind. The row layout uses tv_send_name for the sender name, while the activity header uses
 * tv_sender_name, so the two bindings cannot share ids.
 */
package com.live.android.erliaorio.activity.lovewall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FallInLoveWallActivity$InLoveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FallInLoveWallActivity.InLoveAdapter.ViewHolder target;

  public FallInLoveWallActivity$InLoveAdapter$ViewHolder_ViewBinding(
      FallInLoveWallActivity.InLoveAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if item_gift lacks the id or the view there has a different type, so the
    // row layout has to keep all six ids.
    target.civSender = Utils.findRequiredViewAsType(source, R.id.civ_sender, "field 'civSender'", CircleImageView.class);
    target.civGetter = Utils.findRequiredViewAsType(source, R.id.civ_getter, "field 'civGetter'", CircleImageView.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tvSenderName'", TextView.class);
    target.tvGetterName = Utils.findRequiredViewAsType(source, R.id.tv_getter_name, "field 'tvGetterName'", TextView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
  }

  @Override
  public void unbind() {
    FallInLoveWallActivity.InLoveAdapter.ViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civSender = null;
    target.civGetter = null;
    target.tvSenderName = null;
    target.tvGetterName = null;
    target.tvGiftName = null;
    target.ivGift = null;
  }
}
