/*
 * Binds the five child views of one love-wall list row to the fields of a MoreLoveWallViewHolder,
 * then clears them again. The constructor finds each view by id in the inflated row and casts it
 * to the expected type. unbind nulls the same fields and works only once: a second call finds
 * target null and throws IllegalStateException.
 */
package com.live.android.erliaorio.activity.lovewall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreInLoveActivity$MoreLoveWallAdaptr$MoreLoveWallViewHolder_ViewBinding implements Unbinder {
  private MoreInLoveActivity.MoreLoveWallAdaptr.MoreLoveWallViewHolder target;

  public MoreInLoveActivity$MoreLoveWallAdaptr$MoreLoveWallViewHolder_ViewBinding(
      MoreInLoveActivity.MoreLoveWallAdaptr.MoreLoveWallViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, with the quoted field name in its message, when the row layout
    // lacks the id or the view has a different type.
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.civSender = Utils.findRequiredViewAsType(source, R.id.civ_sender, "field 'civSender'", CircleImageView.class);
    target.civGetter = Utils.findRequiredViewAsType(source, R.id.civ_getter, "field 'civGetter'", CircleImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSendText = Utils.findRequiredViewAsType(source, R.id.tv_send_text, "field 'tvSendText'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreInLoveActivity.MoreLoveWallAdaptr.MoreLoveWallViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGift = null;
    target.civSender = null;
    target.civGetter = null;
    target.tvTime = null;
    target.tvSendText = null;
  }
}
