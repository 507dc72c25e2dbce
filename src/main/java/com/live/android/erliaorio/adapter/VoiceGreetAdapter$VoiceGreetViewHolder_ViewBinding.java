/*
 * Fills the llBox, tvVoiceLength, tvName and tvReview fields of
 * VoiceGreetAdapter.VoiceGreetViewHolder from the row view, and nulls them on unbind. Each lookup
 * goes through Utils.findRequiredViewAsType, which fails and names the field if the id is missing
 * from the source view.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class VoiceGreetAdapter$VoiceGreetViewHolder_ViewBinding implements Unbinder {
  private VoiceGreetAdapter.VoiceGreetViewHolder target;

  public VoiceGreetAdapter$VoiceGreetViewHolder_ViewBinding(
      VoiceGreetAdapter.VoiceGreetViewHolder target, View source) {
    this.target = target;

    target.llBox = Utils.findRequiredViewAsType(source, R.id.ll_box, "field 'llBox'", LinearLayout.class);
    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_voice_length, "field 'tvVoiceLength'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'tvReview'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceGreetAdapter.VoiceGreetViewHolder target = this.target;
    // Unbinding twice throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBox = null;
    target.tvVoiceLength = null;
    target.tvName = null;
    target.tvReview = null;
  }
}
