/*
 * Connects one greeting row's holder to the three views in its inflated row. The constructor finds
 * each view by ID and casts it into a field, and unbind clears those fields again. Construction
 * must come first, and unbind may run only once.
 */
package com.live.android.erliaorio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class GreetMessageSelectActivity$TextGreetAdapter$TextGreetViewHolder_ViewBinding implements Unbinder {
  private GreetMessageSelectActivity.TextGreetAdapter.TextGreetViewHolder target;

  public GreetMessageSelectActivity$TextGreetAdapter$TextGreetViewHolder_ViewBinding(
      GreetMessageSelectActivity.TextGreetAdapter.TextGreetViewHolder target, View source) {
    this.target = target;

    target.tvGreetName = Utils.findRequiredViewAsType(source, R.id.tv_text_greet_name, "field 'tvGreetName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    GreetMessageSelectActivity.TextGreetAdapter.TextGreetViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a repeated call fails at once
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGreetName = null;
    target.tvStatus = null;
    target.ivCheck = null;
  }
}
