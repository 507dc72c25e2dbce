/*
 * Fills the three view fields of a FeedbackViewHolder from its item layout when the holder calls
 * ButterKnife.bind, and clears them in unbind, which throws if called a second time. No listeners
 * are attached, so there is nothing else to undo.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class FeedBackActivity$FeedbackViewHolder_ViewBinding implements Unbinder {
  private FeedBackActivity.FeedbackViewHolder target;

  /**
   * Each lookup throws IllegalStateException naming the field if the item layout lacks the id or
   * holds another view type.
   */
  public FeedBackActivity$FeedbackViewHolder_ViewBinding(FeedBackActivity.FeedbackViewHolder target,
      View source) {
    this.target = target;

    target.userPhotoImg = Utils.findRequiredViewAsType(source, R.id.user_photo_img, "field 'userPhotoImg'", ImageView.class);
    target.deleteImg = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'deleteImg'", ImageView.class);
    target.photoAlbumFm = Utils.findRequiredViewAsType(source, R.id.photo_album_fm, "field 'photoAlbumFm'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity.FeedbackViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhotoImg = null;
    target.deleteImg = null;
    target.photoAlbumFm = null;
  }
}
