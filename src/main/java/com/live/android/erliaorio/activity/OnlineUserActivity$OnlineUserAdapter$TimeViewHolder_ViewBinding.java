/*
 * Binds the single login-time text view of a time row into its holder and releases it on unbind; a
 * second unbind throws because target is already null.
 */
package com.live.android.erliaorio.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class OnlineUserActivity$OnlineUserAdapter$TimeViewHolder_ViewBinding implements Unbinder {
  private OnlineUserActivity.OnlineUserAdapter.TimeViewHolder target;

  public OnlineUserActivity$OnlineUserAdapter$TimeViewHolder_ViewBinding(OnlineUserActivity.OnlineUserAdapter.TimeViewHolder target, View source) {
    this.target = target;

    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineUserActivity.OnlineUserAdapter.TimeViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddTime = null;
  }
}
