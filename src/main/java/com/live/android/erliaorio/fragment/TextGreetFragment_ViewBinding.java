/*
 * Binds TextGreetFragment's list and add-greeting row by id. The add row's clicks go through a
 * debouncing listener to onViewClick. unbind clears both fields and removes that listener, and a
 * second unbind throws.
 */
package com.live.android.erliaorio.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class TextGreetFragment_ViewBinding implements Unbinder {
  private TextGreetFragment target;

  /**
   * Held so unbind can detach the click listener after target's fields are cleared.
   */
  private View llAddTextGreetView;

  public TextGreetFragment_ViewBinding(final TextGreetFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // A single lookup serves both the field and the click binding, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.ll_text_greet, "field 'llAddTextGreet' and method 'onViewClick'");
    target.llAddTextGreet = Utils.castView(view, R.id.ll_text_greet, "field 'llAddTextGreet'", LinearLayout.class);
    llAddTextGreetView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been posted through, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TextGreetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llAddTextGreet = null;

    // Removes the listener so the view no longer holds the fragment reached through target.
    llAddTextGreetView.setOnClickListener(null);
    llAddTextGreetView = null;
  }
}
