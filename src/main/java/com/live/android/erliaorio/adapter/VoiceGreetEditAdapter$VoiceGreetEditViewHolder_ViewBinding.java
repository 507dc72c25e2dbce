/*
 * Fills the tvVoiceLength, tvVoiceVerify, tvVoiceName and ivPlay fields of
 * VoiceGreetEditAdapter.VoiceGreetEditViewHolder from the row view, and nulls them on unbind.
 * Utils.findRequiredViewAsType finds and casts each view, and fails with the field name if an id
 * is absent.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class VoiceGreetEditAdapter$VoiceGreetEditViewHolder_ViewBinding implements Unbinder {
  private VoiceGreetEditAdapter.VoiceGreetEditViewHolder target;

  public VoiceGreetEditAdapter$VoiceGreetEditViewHolder_ViewBinding(
      VoiceGreetEditAdapter.VoiceGreetEditViewHolder target, View source) {
    this.target = target;

    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_voice_length, "field 'tvVoiceLength'", TextView.class);
    target.tvVoiceVerify = Utils.findRequiredViewAsType(source, R.id.tv_voice_verify, "field 'tvVoiceVerify'", TextView.class);
    target.tvVoiceName = Utils.findRequiredViewAsType(source, R.id.tv_voice_name, "field 'tvVoiceName'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoiceGreetEditAdapter.VoiceGreetEditViewHolder target = this.target;
    // Unbinding a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoiceLength = null;
    target.tvVoiceVerify = null;
    target.tvVoiceName = null;
    target.ivPlay = null;
  }
}
