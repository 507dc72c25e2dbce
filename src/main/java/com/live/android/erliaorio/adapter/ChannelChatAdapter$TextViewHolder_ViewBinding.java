/*
 * Finds the title and content text views of a text message row and sets them on the holder. unbind
 * clears both and throws when called a second time.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class ChannelChatAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private ChannelChatAdapter.TextViewHolder target;

  public ChannelChatAdapter$TextViewHolder_ViewBinding(ChannelChatAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.tvSysMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg_title, "field 'tvSysMsgTitle'", TextView.class);
    target.tvSysMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg_content, "field 'tvSysMsgContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelChatAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSysMsgTitle = null;
    target.tvSysMsgContent = null;
  }
}
