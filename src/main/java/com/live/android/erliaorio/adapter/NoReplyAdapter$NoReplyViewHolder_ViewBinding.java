/*
 * Fills the avatar, name, about-text and greet-icon fields of a no-reply row holder from its view
 * by id, and sets them to null on unbind so the holder no longer keeps those views;
 * ButterKnife.bind finds this class from the holder's binary name.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NoReplyAdapter$NoReplyViewHolder_ViewBinding implements Unbinder {
  private NoReplyAdapter.NoReplyViewHolder target;

  public NoReplyAdapter$NoReplyViewHolder_ViewBinding(NoReplyAdapter.NoReplyViewHolder target,
      View source) {
    this.target = target;

    target.circleAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'circleAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvContent'", TextView.class);
    target.ivGreet = Utils.findRequiredViewAsType(source, R.id.iv_greet, "field 'ivGreet'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoReplyAdapter.NoReplyViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind hits this exception instead of
    // clearing a released holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleAvatar = null;
    target.tvUserName = null;
    target.tvContent = null;
    target.ivGreet = null;
  }
}
