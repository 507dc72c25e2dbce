/*
 * Looks up each view of a CircleListAdapter.CircleViewHolder by id in the given root view and
 * stores it in the holder's matching field; unbind later sets all those fields back to null. Each
 * lookup goes through Utils.findRequiredViewAsType, and the field description string is passed
 * along for the error it reports when a view is missing or of the wrong type.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleListAdapter$CircleViewHolder_ViewBinding implements Unbinder {
  private CircleListAdapter.CircleViewHolder target;

  /**
   * Binding happens wholly in the constructor, so the holder's fields are set as soon as this
   * object exists.
   */
  public CircleListAdapter$CircleViewHolder_ViewBinding(CircleListAdapter.CircleViewHolder target,
      View source) {
    this.target = target;

    target.mNglContent = Utils.findRequiredViewAsType(source, R.id.ngl_images, "field 'mNglContent'", NineGridImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvGreet = Utils.findRequiredViewAsType(source, R.id.tv_greet, "field 'tvGreet'", TextView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.ivTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleListAdapter.CircleViewHolder target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNglContent = null;
    target.tvTag = null;
    target.tvContent = null;
    target.civAvatar = null;
    target.tvLike = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvGreet = null;
    target.llLike = null;
    target.ivLike = null;
    target.ivTrash = null;
  }
}
