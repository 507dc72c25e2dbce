/*
 * Finds the text view of a normal message row and assigns it to the holder. unbind nulls it, and a
 * repeated unbind throws.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class ChannelChatAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private ChannelChatAdapter.NormalViewHolder target;

  public ChannelChatAdapter$NormalViewHolder_ViewBinding(ChannelChatAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.tvSysNormal = Utils.findRequiredViewAsType(source, R.id.tv_sys_normal, "field 'tvSysNormal'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelChatAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSysNormal = null;
  }
}
