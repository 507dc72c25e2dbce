/*
 * Butter Knife binding for GreetMessageActivity. It assigns the title, tab and pager fields, and
 * routes clicks on left_img to onViewClick. It keeps the clicked view so unbind can detach the
 * listener as well as clear the fields.
 */
package com.live.android.erliaorio.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class GreetMessageActivity_ViewBinding implements Unbinder {
  private GreetMessageActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View leftImgView;

  public GreetMessageActivity_ViewBinding(final GreetMessageActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    leftImgView = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one is handled, so
    // a fast double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GreetMessageActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.pager = null;

    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
