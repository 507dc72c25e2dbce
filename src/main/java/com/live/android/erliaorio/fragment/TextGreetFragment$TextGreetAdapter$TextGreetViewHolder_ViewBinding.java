/*
 * Fills the two TextViews of a text-greeting view holder from its item view by id, using Butter
 * Knife's required, type-checked lookup, which throws if a view is absent or of the wrong type.
 * unbind clears both fields.
 */
package com.live.android.erliaorio.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class TextGreetFragment$TextGreetAdapter$TextGreetViewHolder_ViewBinding implements Unbinder {
  private TextGreetFragment.TextGreetAdapter.TextGreetViewHolder target;

  public TextGreetFragment$TextGreetAdapter$TextGreetViewHolder_ViewBinding(TextGreetFragment.TextGreetAdapter.TextGreetViewHolder target,
      View source) {
    this.target = target;

    target.tvGreetName = Utils.findRequiredViewAsType(source, R.id.tv_text_greet_name, "field 'tvGreetName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    TextGreetFragment.TextGreetAdapter.TextGreetViewHolder target = this.target;
    // A second unbind fails here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGreetName = null;
    target.tvStatus = null;
  }
}
