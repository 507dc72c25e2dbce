/*
 * Binds the bill screen's title, two tab labels, indicator view and pager into the activity's
 * fields. Clicks on the two tabs and on left_img go through debouncing listeners to onViewClicked.
 * unbind clears the five fields and the three listeners once, and a second call throws.
 */
package com.live.android.erliaorio.activity.me;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class BillListActivity_ViewBinding implements Unbinder {
  private BillListActivity target;

  private View gainTvView;

  private View costTvView;

  private View leftImgView;

  public BillListActivity_ViewBinding(final BillListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The view is looked up once and serves as both the gainTv field and the click source, so the
    // description names the field and the method.
    view = Utils.findRequiredView(source, R.id.gain_tv, "field 'gainTv' and method 'onViewClicked'");
    target.gainTv = Utils.castView(view, R.id.gain_tv, "field 'gainTv'", TextView.class);
    gainTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cost_tv, "field 'costTv' and method 'onViewClicked'");
    target.costTv = Utils.castView(view, R.id.cost_tv, "field 'costTv'", TextView.class);
    costTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // slideView is declared as a plain View, so it is assigned without a typed cast.
    target.slideView = Utils.findRequiredView(source, R.id.slide_view, "field 'slideView'");
    target.contentViewpager = Utils.findRequiredViewAsType(source, R.id.contentViewpager, "field 'contentViewpager'", ViewPager.class);
    // left_img has only a click binding and no activity field; leftImgView keeps it so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BillListActivity target = this.target;
    // Clearing this.target first marks the bindings as cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.gainTv = null;
    target.costTv = null;
    target.slideView = null;
    target.contentViewpager = null;

    // Removing the listeners drops the anonymous listeners that hold the activity.
    gainTvView.setOnClickListener(null);
    gainTvView = null;
    costTvView.setOnClickListener(null);
    costTvView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
