/*
 * Looks up each child view of a list row by id and stores it in the matching field of
 * FansFollowListView.FollowViewHolder, then sets those fields back to null on unbind. The
 * constructor fills every field at once, and unbind works only once, because it clears target and
 * a second call finds it null and throws.
 */
package com.live.android.erliaorio.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class FansFollowListView$FollowViewHolder_ViewBinding implements Unbinder {
  private FansFollowListView.FollowViewHolder target;

  public FansFollowListView$FollowViewHolder_ViewBinding(FansFollowListView.FollowViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view has a different
    // class, and the quoted field name appears in that failure message.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.aboutTv = Utils.findRequiredViewAsType(source, R.id.about_tv, "field 'aboutTv'", TextView.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
    // red_point_view is declared as a plain View, so the untyped lookup is enough and no class
    // check is made.
    target.red_point_view = Utils.findRequiredView(source, R.id.red_point_view, "field 'red_point_view'");
  }

  @Override
  public void unbind() {
    FansFollowListView.FollowViewHolder target = this.target;
    // The null check is what makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nameTv = null;
    target.aboutTv = null;
    target.statusImg = null;
    target.status_tv = null;
    target.content_ll = null;
    target.red_point_view = null;
  }
}
