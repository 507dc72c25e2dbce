/*
 * Fills the view fields of UserGiftDetailAdapter.ViewHolder from the gift_img, gift_count_tv and
 * gift_name_tv views of a row, and nulls them on unbind. Utils.findRequiredViewAsType looks each
 * id up in source and casts it; if a view is missing it fails with the quoted field name.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class UserGiftDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserGiftDetailAdapter.ViewHolder target;

  public UserGiftDetailAdapter$ViewHolder_ViewBinding(UserGiftDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", ImageView.class);
    target.giftCountTv = Utils.findRequiredViewAsType(source, R.id.gift_count_tv, "field 'giftCountTv'", TextView.class);
    target.giftNameTv = Utils.findRequiredViewAsType(source, R.id.gift_name_tv, "field 'giftNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserGiftDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftImg = null;
    target.giftCountTv = null;
    target.giftNameTv = null;
  }
}
