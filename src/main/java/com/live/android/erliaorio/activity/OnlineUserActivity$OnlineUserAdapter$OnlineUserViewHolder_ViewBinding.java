/*
 * Looks up the five views of one online-user row inside the row view and stores them in the
 * holder's fields, then clears them again on unbind. The constructor needs a row that holds every
 * listed id, since each lookup is required, and unbind may run only once.
 */
package com.live.android.erliaorio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OnlineUserActivity$OnlineUserAdapter$OnlineUserViewHolder_ViewBinding implements Unbinder {
  private OnlineUserActivity.OnlineUserAdapter.OnlineUserViewHolder target;

  public OnlineUserActivity$OnlineUserAdapter$OnlineUserViewHolder_ViewBinding(OnlineUserActivity.OnlineUserAdapter.OnlineUserViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view is not of the
    // given class.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivGreet = Utils.findRequiredViewAsType(source, R.id.iv_greet, "field 'ivGreet'", ImageView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tvGenderAge = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'tvGenderAge'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineUserActivity.OnlineUserAdapter.OnlineUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvUsername = null;
    target.ivGreet = null;
    target.tvAbout = null;
    target.tvGenderAge = null;
  }
}
