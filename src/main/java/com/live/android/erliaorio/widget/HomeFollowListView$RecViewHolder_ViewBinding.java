/*
 * Looks up each view of a recommended-user cell by id and stores it in the matching field of a
 * RecViewHolder, and on unbind clears those fields again.
 */
package com.live.android.erliaorio.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class HomeFollowListView$RecViewHolder_ViewBinding implements Unbinder {
  private HomeFollowListView.RecViewHolder target;

  public HomeFollowListView$RecViewHolder_ViewBinding(HomeFollowListView.RecViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the cell or the view has a different type; the
    // quoted field name appears in that error.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
    target.follow_btn = Utils.findRequiredViewAsType(source, R.id.follow_btn, "field 'follow_btn'", Button.class);
  }

  @Override
  public void unbind() {
    HomeFollowListView.RecViewHolder target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the cell's views.
    target.headImg = null;
    target.statusImg = null;
    target.nameTv = null;
    target.contentFl = null;
    target.follow_btn = null;
  }
}
