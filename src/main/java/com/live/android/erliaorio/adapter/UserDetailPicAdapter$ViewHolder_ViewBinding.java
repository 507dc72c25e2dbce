/*
 * Connects a UserDetailPicAdapter.ViewHolder to its row. It finds the photo image, the more text
 * and a plain view by id in the source view; the first two are cast to their widget types and the
 * third is kept as a View. It fails if an id is missing, and unbind sets all three fields to null.
 */
package com.live.android.erliaorio.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class UserDetailPicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserDetailPicAdapter.ViewHolder target;

  public UserDetailPicAdapter$ViewHolder_ViewBinding(UserDetailPicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", AppCompatTextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  public void unbind() {
    UserDetailPicAdapter.ViewHolder target = this.target;
    // Throws when an earlier unbind has already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_head = null;
    target.tvMore = null;
    target.mView = null;
  }
}
