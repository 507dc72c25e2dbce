/*
 * Binds the single time-label field of a time-header holder to the view with id tv_add_time and
 * clears it on unbind; a second unbind throws because target is already null.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class OnlineNotifyAdapter$TimeViewHolder_ViewBinding implements Unbinder {
  private OnlineNotifyAdapter.TimeViewHolder target;

  public OnlineNotifyAdapter$TimeViewHolder_ViewBinding(OnlineNotifyAdapter.TimeViewHolder target,
      View source) {
    this.target = target;

    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineNotifyAdapter.TimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddTime = null;
  }
}
