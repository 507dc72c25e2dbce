/*
 * Connects a RecViewHolder to the four views of one recommended-user item, storing each in the
 * matching holder field, and clears them in unbind, which throws if called a second time.
 */
package com.live.android.erliaorio.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class HomeHotListView$RecViewHolder_ViewBinding implements Unbinder {
  private HomeHotListView.RecViewHolder target;

  public HomeHotListView$RecViewHolder_ViewBinding(HomeHotListView.RecViewHolder target,
      View source) {
    this.target = target;

    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // Here content_fl must be a FrameLayout, while the hot card binding reads the same id as a
    // RelativeLayout, so each holder works only with its own item layout.
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeHotListView.RecViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.statusImg = null;
    target.nameTv = null;
    target.contentFl = null;
  }
}
