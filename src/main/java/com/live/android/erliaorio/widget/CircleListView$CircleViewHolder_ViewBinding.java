/*
 * Binds the eleven item views of one circle list row into the fields of a
 * CircleListView.CircleViewHolder, and clears them again on unbind. The constructor looks up each
 * view by id inside the inflated row and checks its type, so a missing or mistyped view fails at
 * bind time instead of at first use. unbind then nulls the same fields so the holder no longer
 * refers to the row's views.
 */
package com.live.android.erliaorio.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleListView$CircleViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CircleListView.CircleViewHolder target;

  public CircleListView$CircleViewHolder_ViewBinding(CircleListView.CircleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes a description of its target field, which Butter Knife puts into the
    // exception message when source lacks the id or the view has a different class.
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
    // Reads the target into a local first so the field can be cleared before the views are
    // released.
    CircleListView.CircleViewHolder target = this.target;
    // A second unbind is treated as a programming error, not ignored.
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
