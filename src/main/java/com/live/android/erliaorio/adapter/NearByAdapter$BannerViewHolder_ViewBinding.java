/*
 * Binds the banner holder's scroll image field to the view with id scroll_image and clears it on
 * unbind; ButterKnife.bind in the holder's constructor finds this class from the holder's binary
 * name plus _ViewBinding.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.ScrollImage;

public class NearByAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private NearByAdapter.BannerViewHolder target;

  public NearByAdapter$BannerViewHolder_ViewBinding(NearByAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    target.scrollImageView = Utils.findRequiredViewAsType(source, R.id.scroll_image, "field 'scrollImageView'", ScrollImage.class);
  }

  @Override
  public void unbind() {
    NearByAdapter.BannerViewHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollImageView = null;
  }
}
