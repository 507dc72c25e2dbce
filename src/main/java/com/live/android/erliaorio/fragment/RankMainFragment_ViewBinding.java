/*
 * Binds RankMainFragment's tab strip and pager from source by id and clears them in unbind. A
 * missing or mistyped view throws IllegalStateException during construction, and so does a second
 * unbind.
 */
package com.live.android.erliaorio.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.live.android.erliaorio.R;

public class RankMainFragment_ViewBinding implements Unbinder {
  private RankMainFragment target;

  public RankMainFragment_ViewBinding(RankMainFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SegmentTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RankMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
  }
}
