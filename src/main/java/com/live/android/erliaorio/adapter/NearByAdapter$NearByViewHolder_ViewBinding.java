/*
 * Fills the five view fields of a near-by row holder from the row's view by id when the holder is
 * constructed, and sets them to null on unbind so the holder stops referencing those views.
 * ButterKnife.bind finds this class from the holder's binary name.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class NearByAdapter$NearByViewHolder_ViewBinding implements Unbinder {
  private NearByAdapter.NearByViewHolder target;

  public NearByAdapter$NearByViewHolder_ViewBinding(NearByAdapter.NearByViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the layout or the view has
    // another type, so a layout change shows up as soon as a holder is created.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'tvAge'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NearByAdapter.NearByViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvAge = null;
    target.tvLocation = null;
    target.statusImg = null;
  }
}
