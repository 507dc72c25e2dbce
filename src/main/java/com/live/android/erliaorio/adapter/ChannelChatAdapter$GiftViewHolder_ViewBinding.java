/*
 * Finds the content layout and gift text view of a gift message row and stores them on the holder.
 * unbind nulls both fields and throws if the binding was already cleared.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class ChannelChatAdapter$GiftViewHolder_ViewBinding implements Unbinder {
  private ChannelChatAdapter.GiftViewHolder target;

  public ChannelChatAdapter$GiftViewHolder_ViewBinding(ChannelChatAdapter.GiftViewHolder target,
      View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvSysGift = Utils.findRequiredViewAsType(source, R.id.tv_sys_gift, "field 'tvSysGift'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelChatAdapter.GiftViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvSysGift = null;
  }
}
