/*
 * Fills the views of FriendAskAdapter.FriendAskViewHolder from a friend-request row layout and
 * clears them on unbind. Every lookup is required, so the layout must contain all eight ids;
 * tvAgree is looked up by R.id.iv_greet as a TextView. unbind works once: the second call sees the
 * cleared target and throws IllegalStateException.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendAskAdapter$FriendAskViewHolder_ViewBinding implements Unbinder {
  private FriendAskAdapter.FriendAskViewHolder viewHolder;

  public FriendAskAdapter$FriendAskViewHolder_ViewBinding(FriendAskAdapter.FriendAskViewHolder target,
      View source) {
    this.viewHolder = target;

    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'circleImageView'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tvGenderAge = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'tvGenderAge'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.iv_greet, "field 'tvAgree'", TextView.class);
    target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
    target.gender_age_img = Utils.findRequiredViewAsType(source, R.id.gender_age_img, "field 'gender_age_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendAskAdapter.FriendAskViewHolder target = viewHolder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, which is what lets a repeated unbind be
    // detected.
    viewHolder = null;

    // Nulls the same eight fields the constructor assigned, releasing the row's views.
    target.circleImageView = null;
    target.tvUserName = null;
    target.tvAbout = null;
    target.tvGenderAge = null;
    target.tvStatus = null;
    target.tvAgree = null;
    target.tvReject = null;
    target.gender_age_img = null;
  }
}
