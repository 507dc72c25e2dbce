/*
 * Connects SelectGenderActivity to its layout: the constructor looks up each required view by ID,
 * stores most of them in the activity's fields, and attaches click listeners that all forward to
 * the activity's single onViewClicked method. The four clickable views are also kept in this class
 * so unbind can detach their listeners after clearing the activity's fields. unbind may run only
 * once per binding.
 */
package com.live.android.erliaorio.activity.unlogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class SelectGenderActivity_ViewBinding implements Unbinder {
  private SelectGenderActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. content_ll has no activity
   * field, so contentLlView is the only reference this binding holds to it.
   */
  private View maleImgView;
  private View femaleImgView;
  private View nextBtnView;
  private View contentLlView;

  /**
   * Each lookup throws IllegalStateException if the root lacks the ID or the view has the wrong
   * type, so the layout must contain all eight IDs.
   */
  public SelectGenderActivity_ViewBinding(SelectGenderActivity target, View view) {
    this.target = target;

    target.leftImg = Utils.findRequiredViewAsType(view, R.id.left_img, "field 'leftImg'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    View view1;
    view1 = Utils.findRequiredView(view, R.id.male_img, "field 'maleImg' and method 'onViewClicked'");
    target.maleImg = Utils.castView(view1, R.id.male_img, "field 'maleImg'", ImageView.class);
    maleImgView = view1;
    // Every listener forwards the clicked view to the same onViewClicked, which has to tell the
    // male, female, next and content views apart by itself.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.female_img, "field 'femaleImg' and method 'onViewClicked'");
    target.femaleImg = Utils.castView(view1, R.id.female_img, "field 'femaleImg'", ImageView.class);
    femaleImgView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inviteEt = Utils.findRequiredViewAsType(view, R.id.invite_et, "field 'inviteEt'", EditText.class);
    target.flMask = Utils.findRequiredViewAsType(view, R.id.fl_mask, "field 'flMask'", FrameLayout.class);
    view1 = Utils.findRequiredView(view, R.id.next_btn, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view1, R.id.next_btn, "field 'btnNext'", Button.class);
    nextBtnView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.content_ll, "method 'onViewClicked'");
    contentLlView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectGenderActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImg = null;
    target.titleTv = null;
    target.maleImg = null;
    target.femaleImg = null;
    target.inviteEt = null;
    target.flMask = null;
    target.btnNext = null;

    // Clearing each listener drops the anonymous object that captured target, so later clicks no
    // longer reach the activity.
    maleImgView.setOnClickListener(null);
    maleImgView = null;
    femaleImgView.setOnClickListener(null);
    femaleImgView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    contentLlView.setOnClickListener(null);
    contentLlView = null;
  }
}
