/*
 * Connects a ReceiveViewHolder's fields to views found under a source view, and clears them again.
 * The constructor stores the holder in target and fills every field with Utils.findRequiredView or
 * findRequiredViewAsType, which throw when an id is absent or has the wrong class. unbind()
 * reverses this and may run only once: it nulls target before touching the fields, so a second
 * call fails the null check.
 */
package com.live.android.erliaorio.adapter.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class ReceiveViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); null means the bindings are already
   * cleared.
   */
  private ReceiveViewHolder target;

  public ReceiveViewHolder_ViewBinding(ReceiveViewHolder target, View source) {
    this.target = target;

    target.gift_ll = Utils.findRequiredViewAsType(source, R.id.gift_ll, "field 'gift_ll'", LinearLayout.class);
    target.gift_img = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'gift_img'", ImageView.class);
    target.gift_name_tv = Utils.findRequiredViewAsType(source, R.id.gift_name_tv, "field 'gift_name_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.head_image = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", ImageView.class);
    target.msg_text_tv = Utils.findRequiredViewAsType(source, R.id.msg_text_tv, "field 'msg_text_tv'", TextView.class);
    // The untyped lookup is enough because top_view is declared as a plain View; call_red_view and
    // voice_red_view follow the same pattern.
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.chat_img = Utils.findRequiredViewAsType(source, R.id.chat_img, "field 'chat_img'", ImageView.class);
    target.call_ll = Utils.findRequiredViewAsType(source, R.id.call_ll, "field 'call_ll'", LinearLayout.class);
    target.call_red_view = Utils.findRequiredView(source, R.id.call_red_view, "field 'call_red_view'");
    target.call_text_tv = Utils.findRequiredViewAsType(source, R.id.call_text_tv, "field 'call_text_tv'", TextView.class);
    target.voice_ll = Utils.findRequiredViewAsType(source, R.id.voice_ll, "field 'voice_ll'", LinearLayout.class);
    target.voice_red_view = Utils.findRequiredView(source, R.id.voice_red_view, "field 'voice_red_view'");
    target.voice_img = Utils.findRequiredViewAsType(source, R.id.voice_img, "field 'voice_img'", ImageView.class);
    // The quoted name must match the field, playing_progres, so a failed lookup reports the right
    // member.
    target.playing_progres = Utils.findRequiredViewAsType(source, R.id.playing_progress, "field 'playing_progres'", ProgressBar.class);
    target.voice_time_tv = Utils.findRequiredViewAsType(source, R.id.voice_time_tv, "field 'voice_time_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeat call hits the exception above.
    this.target = null;

    // Nulling each reference stops the holder from pinning the view tree.
    target.gift_ll = null;
    target.gift_img = null;
    target.gift_name_tv = null;
    target.time_tv = null;
    target.head_image = null;
    target.msg_text_tv = null;
    target.top_view = null;
    target.chat_img = null;
    target.call_ll = null;
    target.call_red_view = null;
    target.call_text_tv = null;
    target.voice_ll = null;
    target.voice_red_view = null;
    target.voice_img = null;
    target.playing_progres = null;
    target.voice_time_tv = null;
  }
}
