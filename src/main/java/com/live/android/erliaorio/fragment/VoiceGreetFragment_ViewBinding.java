/*
 * Finds VoiceGreetFragment's recycler by id with Butter Knife's required, type-checked lookup,
 * which throws if the view is absent. unbind clears the field and throws if called a second time.
 */
package com.live.android.erliaorio.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class VoiceGreetFragment_ViewBinding implements Unbinder {
  private VoiceGreetFragment target;

  public VoiceGreetFragment_ViewBinding(VoiceGreetFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VoiceGreetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
