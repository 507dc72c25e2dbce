/*
 * Connects FansFollowActivity's annotated fields and click handler to the views of its inflated
 * layout, and undoes that in unbind. The constructor looks up each id in source and casts it when
 * the field has a concrete type. Clicks on the two tabs and the back image are routed to
 * onViewClicked, and the clicked views are kept so unbind can remove those listeners.
 */
package com.live.android.erliaorio.activity.me;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class FansFollowActivity_ViewBinding implements Unbinder {
  private FansFollowActivity target;

  private View tabFansTvView;

  private View tabFollowTvView;

  private View leftImgView;

  /**
   * findRequiredView and the cast helpers throw IllegalStateException naming the field when an id
   * is absent or has the wrong view type, so a layout change fails at bind time.
   */
  public FansFollowActivity_ViewBinding(final FansFollowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_fans_tv, "field 'tabFansTv' and method 'onViewClicked'");
    target.tabFansTv = Utils.castView(view, R.id.tab_fans_tv, "field 'tabFansTv'", TextView.class);
    tabFansTvView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a fast
    // double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_follow_tv, "field 'tabFollowTv' and method 'onViewClicked'");
    target.tabFollowTv = Utils.castView(view, R.id.tab_follow_tv, "field 'tabFollowTv'", TextView.class);
    tabFollowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addFansTv = Utils.findRequiredViewAsType(source, R.id.add_fans_tv, "field 'addFansTv'", TextView.class);
    target.tabView = Utils.findRequiredView(source, R.id.tab_view, "field 'tabView'");
    target.contentViewpager = Utils.findRequiredViewAsType(source, R.id.contentViewpager, "field 'contentViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears target first so a second call throws, then nulls every bound field and detaches the
   * three click listeners.
   */
  @Override
  public void unbind() {
    FansFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFansTv = null;
    target.tabFollowTv = null;
    target.addFansTv = null;
    target.tabView = null;
    target.contentViewpager = null;

    tabFansTvView.setOnClickListener(null);
    tabFansTvView = null;
    tabFollowTvView.setOnClickListener(null);
    tabFollowTvView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
