/*
 * Wires the greeting selection screen's title, list and add button to its fields, and sends clicks
 * on the add button and the back image to onViewClick. unbind reverses this: it nulls the fields,
 * detaches both listeners, and throws if called a second time.
 */
package com.live.android.erliaorio.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class GreetMessageSelectActivity_ViewBinding implements Unbinder {
  private GreetMessageSelectActivity target;

  private View leftImgView;

  private View titleRightView;

  public GreetMessageSelectActivity_ViewBinding(final GreetMessageSelectActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.rvGreeting = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvGreeting'", RecyclerView.class);
    // The title's right text view is both a field and a click target, so it is found once, cast
    // for the field, and kept in titleRightView for removing its listener later.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'tvTitleRight' and method 'onViewClick'");
    target.tvTitleRight = Utils.castView(view, R.id.title_right_tv, "field 'tvTitleRight'", TextView.class);
    titleRightView = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GreetMessageSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvGreeting = null;
    target.tvTitleRight = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
