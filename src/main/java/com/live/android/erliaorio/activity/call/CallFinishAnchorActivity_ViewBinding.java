/*
 * Binds CallFinishAnchorActivity's view fields and click handlers to a layout. The constructor
 * looks up each view by id, casts it to the field's type and stores it; clickable views get a
 * debouncing listener that calls onViewClicked. unbind reverses this once, clearing the fields and
 * listeners, and a second call throws.
 */
package com.live.android.erliaorio.activity.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class CallFinishAnchorActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private CallFinishAnchorActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener later.
   */
  private View starImg1View;

  private View starImg2View;

  private View starImg3View;

  private View starImg4View;

  private View starImg5View;

  private View backView;

  private View commitView;

  public CallFinishAnchorActivity_ViewBinding(final CallFinishAnchorActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'incomeTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // Star views are both stored in a field and wired for clicks, so the view is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.star_img1, "field 'starImg1' and method 'onViewClicked'");
    target.starImg1 = Utils.castView(view, R.id.star_img1, "field 'starImg1'", ImageView.class);
    starImg1View = view;
    // The debouncing listener suppresses rapid repeat taps, so one tap reaches onViewClicked once
    // and the view arrives as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_img2, "field 'starImg2' and method 'onViewClicked'");
    target.starImg2 = Utils.castView(view, R.id.star_img2, "field 'starImg2'", ImageView.class);
    starImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_img3, "field 'starImg3' and method 'onViewClicked'");
    target.starImg3 = Utils.castView(view, R.id.star_img3, "field 'starImg3'", ImageView.class);
    starImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_img4, "field 'starImg4' and method 'onViewClicked'");
    target.starImg4 = Utils.castView(view, R.id.star_img4, "field 'starImg4'", ImageView.class);
    starImg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_img5, "field 'starImg5' and method 'onViewClicked'");
    target.starImg5 = Utils.castView(view, R.id.star_img5, "field 'starImg5'", ImageView.class);
    starImg5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are read only through fields and get no click handler.
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.decTv = Utils.findRequiredViewAsType(source, R.id.dec_tv, "field 'decTv'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // The back and commit buttons only need a click handler, so they are never cast or stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and cleared first, so a second call hits the null check and throws
    // instead of clearing twice.
    CallFinishAnchorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.timeTv = null;
    target.incomeTv = null;
    target.headImg = null;
    target.nameTv = null;
    target.starImg1 = null;
    target.starImg2 = null;
    target.starImg3 = null;
    target.starImg4 = null;
    target.starImg5 = null;
    target.scoreTv = null;
    target.bottomLl = null;
    target.decTv = null;
    target.tv_tips = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener.
    starImg1View.setOnClickListener(null);
    starImg1View = null;
    starImg2View.setOnClickListener(null);
    starImg2View = null;
    starImg3View.setOnClickListener(null);
    starImg3View = null;
    starImg4View.setOnClickListener(null);
    starImg4View = null;
    starImg5View.setOnClickListener(null);
    starImg5View = null;
    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
