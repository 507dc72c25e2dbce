/*
 * Binds the four views of a friend row into the holder's fields by resource id, and sets those
 * fields back to null on unbind. The constructor does all lookups at once. unbind works only once:
 * the first call clears target, so a second call throws.
 */
package com.live.android.erliaorio.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class FriendListView$FriendAdapter$FriendViewHolder_ViewBinding implements Unbinder {
  private FriendListView.FriendAdapter.FriendViewHolder target;

  public FriendListView$FriendAdapter$FriendViewHolder_ViewBinding(FriendListView.FriendAdapter.FriendViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name goes into that error.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.about_tv, "field 'contentTv'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'ivStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendListView.FriendAdapter.FriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nameTv = null;
    target.contentTv = null;
    target.ivStatus = null;
  }
}
