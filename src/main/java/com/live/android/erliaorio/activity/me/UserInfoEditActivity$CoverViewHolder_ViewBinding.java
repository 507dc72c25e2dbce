/*
 * Looks up the cover image and the check label for an UserInfoEditActivity.CoverViewHolder, stores
 * them in its fields, and clears those fields again on unbind.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class UserInfoEditActivity$CoverViewHolder_ViewBinding implements Unbinder {
  private UserInfoEditActivity.CoverViewHolder target;

  public UserInfoEditActivity$CoverViewHolder_ViewBinding(UserInfoEditActivity.CoverViewHolder target,
      View source) {
    this.target = target;

    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoEditActivity.CoverViewHolder target = this.target;
    // A second unbind fails here, because the first unbind already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImg = null;
    target.tv_check = null;
  }
}
