/*
 * Connects WithdrawMainActivity's eight bound views and its click handler to views in the given
 * layout by ID, and undoes this in unbind. Eight clickable views, including the title's right-hand
 * text, all send their taps to the single onViewClicked, which tells them apart by view ID. Each
 * clickable view is kept in a field of its own so unbind can remove its listener later.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class WithdrawMainActivity_ViewBinding implements Unbinder {
  private WithdrawMainActivity target;

  private View titleRightView;

  private View leftImgView;

  private View detailImg1View;

  private View operationBtn1View;

  private View detailImg2View;

  private View operationBtn2View;

  private View detailImg3View;

  private View operationBtn3View;

  /**
   * The constructor sets the activity's fields directly, so it must run after the layout is set
   * and before the activity reads any of them.
   */
  public WithdrawMainActivity_ViewBinding(final WithdrawMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field or method when the layout
    // has no view with that ID.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // This view is both a field and a click source, so it is looked up once, cast to TextView for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onViewClicked'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
    titleRightView = view;
    // ButterKnife's debouncing listener ignores a second tap that comes right after the first, so
    // a quick double tap does not start two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.valueTv1 = Utils.findRequiredViewAsType(source, R.id.value_tv_1, "field 'valueTv1'", TextView.class);
    target.valueTv2 = Utils.findRequiredViewAsType(source, R.id.value_tv_2, "field 'valueTv2'", TextView.class);
    target.valueTv3 = Utils.findRequiredViewAsType(source, R.id.value_tv_3, "field 'valueTv3'", TextView.class);
    target.llRedpack = Utils.findRequiredViewAsType(source, R.id.ll_redpack, "field 'llRedpack'", LinearLayout.class);
    target.layout_chat_income = Utils.findRequiredViewAsType(source, R.id.layout_chat_income, "field 'layout_chat_income'", LinearLayout.class);
    target.layout_gift_income = Utils.findRequiredViewAsType(source, R.id.layout_gift_income, "field 'layout_gift_income'", LinearLayout.class);
    // The back button and the six detail and operation views below are bound only for clicks, so
    // they get no activity field.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_img_1, "method 'onViewClicked'");
    detailImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_btn_1, "method 'onViewClicked'");
    operationBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_img_2, "method 'onViewClicked'");
    detailImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_btn_2, "method 'onViewClicked'");
    operationBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_img_3, "method 'onViewClicked'");
    detailImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_btn_3, "method 'onViewClicked'");
    operationBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawMainActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, then every listener is removed and every held view
    // released, so no view keeps a reference to the activity.
    target.titleTv = null;
    target.titleRightTv = null;
    target.valueTv1 = null;
    target.valueTv2 = null;
    target.valueTv3 = null;
    target.llRedpack = null;
    target.layout_chat_income = null;
    target.layout_gift_income = null;

    // Each listener is removed before its view reference is dropped; the order of the eight pairs
    // does not matter.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
    detailImg1View.setOnClickListener(null);
    detailImg1View = null;
    operationBtn1View.setOnClickListener(null);
    operationBtn1View = null;
    detailImg2View.setOnClickListener(null);
    detailImg2View = null;
    operationBtn2View.setOnClickListener(null);
    operationBtn2View = null;
    detailImg3View.setOnClickListener(null);
    detailImg3View = null;
    operationBtn3View.setOnClickListener(null);
    operationBtn3View = null;
  }
}
