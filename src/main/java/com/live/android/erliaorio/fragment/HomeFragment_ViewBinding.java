/*
 * Binds HomeFragment's annotated fields to views found under the given root and routes taps on
 * both tab labels to onViewClicked. unbind reverses all of this. The two clickable views are kept
 * here so their listeners can be detached later.
 */
package com.live.android.erliaorio.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.HomeDanmuLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View tabHotView;
  private View tabFollowView;

  /**
   * findRequiredView throws if an id is absent from source, and the message names the affected
   * field. castView throws if the found view is not a TextView.
   */
  public HomeFragment_ViewBinding(final HomeFragment fragment, View source) {
    this.target = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_hot_tv, "field 'tabHotTv' and method 'onViewClicked'");
    fragment.tabHotTv = Utils.castView(view, R.id.tab_hot_tv, "field 'tabHotTv'", TextView.class);
    tabHotView = view;
    // The debouncing listener filters out rapid repeated clicks before calling the fragment's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_follow_tv, "field 'tabFollowTv' and method 'onViewClicked'");
    fragment.tabFollowTv = Utils.castView(view, R.id.tab_follow_tv, "field 'tabFollowTv'", TextView.class);
    tabFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onViewClicked(view);
      }
    });
    fragment.tabView = Utils.findRequiredView(source, R.id.tab_view, "field 'tabView'");
    fragment.contentViewpager = Utils.findRequiredViewAsType(source, R.id.contentViewpager, "field 'contentViewpager'", ViewPager.class);
    fragment.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", HomeDanmuLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws. Nulling target first is what lets later calls detect that the bindings
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHotTv = null;
    target.tabFollowTv = null;
    target.tabView = null;
    target.contentViewpager = null;
    target.homeLayout = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous click
    // listeners.
    tabHotView.setOnClickListener(null);
    tabHotView = null;
    tabFollowView.setOnClickListener(null);
    tabFollowView = null;
  }
}
