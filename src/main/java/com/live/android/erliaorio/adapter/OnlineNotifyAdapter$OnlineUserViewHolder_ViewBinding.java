/*
 * Fills the five fields of an online-user row holder (avatar, name, about-text, age and time
 * label) from the row view by id, and sets them to null on unbind; ButterKnife.bind finds this
 * class through the holder's binary name.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OnlineNotifyAdapter$OnlineUserViewHolder_ViewBinding implements Unbinder {
  private OnlineNotifyAdapter.OnlineUserViewHolder target;

  public OnlineNotifyAdapter$OnlineUserViewHolder_ViewBinding(OnlineNotifyAdapter.OnlineUserViewHolder target,
      View source) {
    this.target = target;

    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tvGenderAge = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'tvGenderAge'", TextView.class);
    // The time label is required, so every online-user layout needs a tv_add_time view even when
    // binding hides it.
    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineNotifyAdapter.OnlineUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvUsername = null;
    target.tvAbout = null;
    target.tvGenderAge = null;
    target.tvAddTime = null;
  }
}
