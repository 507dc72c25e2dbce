/*
 * Connects a UserDetailInfoAdapter.ViewHolder to its row by finding the name and value text views
 * by id in the source view, which fails if either is absent. unbind sets both fields and the
 * stored holder back to null.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class UserDetailInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserDetailInfoAdapter.ViewHolder target;

  public UserDetailInfoAdapter$ViewHolder_ViewBinding(UserDetailInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.infoNameTv = Utils.findRequiredViewAsType(source, R.id.info_name_tv, "field 'infoNameTv'", TextView.class);
    target.infoValueTv = Utils.findRequiredViewAsType(source, R.id.info_value_tv, "field 'infoValueTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDetailInfoAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoNameTv = null;
    target.infoValueTv = null;
  }
}
