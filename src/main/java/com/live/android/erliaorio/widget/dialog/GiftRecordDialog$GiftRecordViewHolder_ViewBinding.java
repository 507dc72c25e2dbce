/*
 * ButterKnife binding for GiftRecordViewHolder: the constructor finds four views by id in the item
 * view and assigns them to the holder's fields, failing if any view is missing or of another type,
 * and unbind clears those fields again.
 */
package com.live.android.erliaorio.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class GiftRecordDialog$GiftRecordViewHolder_ViewBinding implements Unbinder {
  private GiftRecordDialog.GiftRecordViewHolder target;

  public GiftRecordDialog$GiftRecordViewHolder_ViewBinding(GiftRecordDialog.GiftRecordViewHolder target,
      View source) {
    this.target = target;

    target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", ImageView.class);
    target.giftNameTv = Utils.findRequiredViewAsType(source, R.id.gift_name_tv, "field 'giftNameTv'", TextView.class);
    target.giftTimeTv = Utils.findRequiredViewAsType(source, R.id.gift_time_tv, "field 'giftTimeTv'", TextView.class);
    target.charmTv = Utils.findRequiredViewAsType(source, R.id.charm_tv, "field 'charmTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftRecordDialog.GiftRecordViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer points at
    // the holder afterwards.
    this.target = null;

    target.giftImg = null;
    target.giftNameTv = null;
    target.giftTimeTv = null;
    target.charmTv = null;
  }
}
