package com.live.android.erliaorio.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

/**
 * Created by ButterKnife.bind; required views missing from the layout throw during construction.
 */
public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  private View clickView;

  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    target.mTabTl = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTabTl'", TabLayout.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mContentVp'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_unread, "field 'iv_unread' and method 'onClick'");
    target.iv_unread = Utils.castView(view, R.id.iv_unread, "field 'iv_unread'", ImageView.class);
    clickView = view;
    // The debouncing listener drops rapid repeated taps, so the menu dialog is not reopened by
    // double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind throws, so it must run only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabTl = null;
    target.mContentVp = null;
    target.iv_unread = null;

    // The listener is cleared so the view no longer holds the fragment after unbind.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
