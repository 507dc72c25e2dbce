/*
 * Connects AboutActivity's six view fields to its layout, and routes clicks on four views (the
 * back image, version row, agreement row and contact row) to onViewClicked. Each clickable view is
 * held in its own field so that unbind can remove its listener after nulling the activity's
 * fields. A second unbind throws IllegalStateException.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewAgree;

  private View viewVersion;

  private View viewContactUs;

  private View viewLeftImg;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.versionDecTv = Utils.findRequiredViewAsType(source, R.id.version_dec_tv, "field 'versionDecTv'", TextView.class);
    target.aboutImg = Utils.findRequiredViewAsType(source, R.id.about_img, "field 'aboutImg'", ImageView.class);
    target.rlBox = Utils.findRequiredViewAsType(source, R.id.rl_box, "field 'rlBox'", RelativeLayout.class);
    // agree_ll is both a field and a click target, so it is found once as a plain View, cast for
    // llAgree with castView, then given the listener.
    view = Utils.findRequiredView(source, R.id.agree_ll, "field 'llAgree' and method 'onViewClicked'");
    target.llAgree = Utils.castView(view, R.id.agree_ll, "field 'llAgree'", LinearLayout.class);
    viewAgree = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every listener
    // here calls the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back, version and contact views have no activity field, so only these holder fields keep
    // them for unbind.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    viewLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_ll, "method 'onViewClicked'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_ll, "method 'onViewClicked'");
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.versionTv = null;
    target.versionDecTv = null;
    target.aboutImg = null;
    target.rlBox = null;
    target.llAgree = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
  }
}
