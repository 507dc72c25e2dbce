/*
 * Connects a visitor row holder to the views of its item layout. The constructor looks up each
 * child of source by resource id, casts it to the field's type and stores it on the holder, and
 * unbind later nulls those same fields. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's name and calls the constructor with the holder and its item view.
 */
package com.live.android.erliaorio.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VistorListView$VistorViewHolder_ViewBinding implements Unbinder {
  private VistorListView.VistorViewHolder target;

  public VistorListView$VistorViewHolder_ViewBinding(VistorListView.VistorViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the error ButterKnife raises when a required view is missing
    // or has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.flAgeBox = Utils.findRequiredViewAsType(source, R.id.fl_age_box, "field 'flAgeBox'", FrameLayout.class);
    target.ivRealMan = Utils.findRequiredViewAsType(source, R.id.iv_real_man, "field 'ivRealMan'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'tvAge'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivGenderimg = Utils.findRequiredViewAsType(source, R.id.gender_age_img, "field 'ivGenderimg'", ImageView.class);
  }

  @Override
  public void unbind() {
    VistorListView.VistorViewHolder target = this.target;
    // A second unbind throws instead of clearing twice, because target was set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.civAvatar = null;
    target.tvDesc = null;
    target.flAgeBox = null;
    target.ivRealMan = null;
    target.tvAge = null;
    target.ivStatus = null;
    target.tvTime = null;
    target.ivGenderimg = null;
  }
}
