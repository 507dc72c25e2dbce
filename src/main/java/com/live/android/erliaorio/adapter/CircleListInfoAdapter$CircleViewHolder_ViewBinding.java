/*
 * Looks up each view a post row needs in the inflated row layout and stores it in the matching
 * field of CircleListInfoAdapter.CircleViewHolder, then clears those fields again on unbind. The
 * constructor needs a layout that contains every listed id, because each lookup is a required one.
 * unbind works only once per binding, because the held target is set to null on the first call.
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

public class CircleListInfoAdapter$CircleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the target from construction until unbind; null afterwards marks the binding as
   * released.
   */
  private CircleListInfoAdapter.CircleViewHolder viewHolder;

  public CircleListInfoAdapter$CircleViewHolder_ViewBinding(CircleListInfoAdapter.CircleViewHolder target,
      View source) {
    this.viewHolder = target;

    // Each lookup passes the field name so that a missing or mistyped view is reported by name.
    // The requested class is the raw NineGridImageView, which is assigned to the
    // NineGridImageView<CircleImage> field.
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
    CircleListInfoAdapter.CircleViewHolder target = viewHolder;
    // A second unbind finds null here and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    viewHolder = null;

    // Every field set in the constructor is nulled here, so the holder no longer references the
    // row's views.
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
