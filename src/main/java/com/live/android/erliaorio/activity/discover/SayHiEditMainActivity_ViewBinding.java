/*
 * Connects SayHiEditMainActivity's annotated fields and its click method to the views under a
 * given root view, and undoes that later. The constructor looks up each view by id, casts it to
 * the field's type and assigns it. For each clickable id it attaches a DebouncingOnClickListener
 * that forwards to onViewClicked, and keeps that view in a field of its own. unbind may run only
 * once: it nulls the target's view fields, detaches every stored listener and drops its
 * references.
 */
package com.live.android.erliaorio.activity.discover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class SayHiEditMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; when null, the binding has already been
   * released.
   */
  private SayHiEditMainActivity target;

  /**
   * These View fields exist so unbind can remove the click listeners. left_img has no field in the
   * activity, so leftImgView is the only reference kept to it.
   */
  private View editTextMsgEmptyImgView;

  private View textMsgFlView;

  private View leftSelectImgView;

  private View editVoiceMsgEmptyImgView;

  private View voiceMsgFlView;

  private View rightSelectImgView;

  private View rightImgView;

  private View leftImgView;

  public SayHiEditMainActivity_ViewBinding(SayHiEditMainActivity target, View source) {
    this.target = target;

    // The required lookups fail with the quoted description when an id is missing from the layout,
    // so every id bound here must exist in the inflated view tree.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    View view;
    // Clickable views are first found as plain Views and then cast, so the same reference can
    // carry the listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.edit_text_msg_empty_img, "field 'editTextMsgEmptyImg' and method 'onViewClicked'");
    target.editTextMsgEmptyImg = Utils.castView(view, R.id.edit_text_msg_empty_img, "field 'editTextMsgEmptyImg'", ImageView.class);
    editTextMsgEmptyImgView = view;
    // Each listener passes the clicked view itself, so onViewClicked tells the buttons apart by
    // view id, and the debouncing base class filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textMsgTv = Utils.findRequiredViewAsType(source, R.id.text_msg_tv, "field 'textMsgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_msg_fl, "field 'textMsgFl' and method 'onViewClicked'");
    target.textMsgFl = Utils.castView(view, R.id.text_msg_fl, "field 'textMsgFl'", LinearLayout.class);
    textMsgFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentLeftFl = Utils.findRequiredViewAsType(source, R.id.content_left_fl, "field 'contentLeftFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.left_select_img, "field 'leftSelectImg' and method 'onViewClicked'");
    target.leftSelectImg = Utils.castView(view, R.id.left_select_img, "field 'leftSelectImg'", ImageView.class);
    leftSelectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_voice_msg_empty_img, "field 'editVoiceMsgEmptyImg' and method 'onViewClicked'");
    target.editVoiceMsgEmptyImg = Utils.castView(view, R.id.edit_voice_msg_empty_img, "field 'editVoiceMsgEmptyImg'", ImageView.class);
    editVoiceMsgEmptyImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voiceMsgTv = Utils.findRequiredViewAsType(source, R.id.voice_msg_tv, "field 'voiceMsgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_msg_fl, "field 'voiceMsgFl' and method 'onViewClicked'");
    target.voiceMsgFl = Utils.castView(view, R.id.voice_msg_fl, "field 'voiceMsgFl'", LinearLayout.class);
    voiceMsgFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentRightFl = Utils.findRequiredViewAsType(source, R.id.content_right_fl, "field 'contentRightFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.right_select_img, "field 'rightSelectImg' and method 'onViewClicked'");
    target.rightSelectImg = Utils.castView(view, R.id.right_select_img, "field 'rightSelectImg'", ImageView.class);
    rightSelectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageButton.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsgAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_msg_auth_status, "field 'tvMsgAuthStatus'", TextView.class);
    target.tvVoiceAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_voice_auth_status, "field 'tvVoiceAuthStatus'", TextView.class);
    // left_img is bound only for its click, which the activity's switch handles by finishing.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SayHiEditMainActivity target = this.target;
    // A second unbind throws here, because target is cleared on the first call before anything
    // else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to the view tree, so later access to
    // any of these fields in the activity would throw NullPointerException.
    target.titleTv = null;
    target.editTextMsgEmptyImg = null;
    target.textMsgTv = null;
    target.textMsgFl = null;
    target.contentLeftFl = null;
    target.leftSelectImg = null;
    target.editVoiceMsgEmptyImg = null;
    target.voiceMsgTv = null;
    target.voiceMsgFl = null;
    target.contentRightFl = null;
    target.rightSelectImg = null;
    target.rightImg = null;
    target.tvMsgAuthStatus = null;
    target.tvVoiceAuthStatus = null;

    // Each stored view loses its listener before its reference is dropped, so a later click cannot
    // reach onViewClicked on the released activity.
    editTextMsgEmptyImgView.setOnClickListener(null);
    editTextMsgEmptyImgView = null;
    textMsgFlView.setOnClickListener(null);
    textMsgFlView = null;
    leftSelectImgView.setOnClickListener(null);
    leftSelectImgView = null;
    editVoiceMsgEmptyImgView.setOnClickListener(null);
    editVoiceMsgEmptyImgView = null;
    voiceMsgFlView.setOnClickListener(null);
    voiceMsgFlView = null;
    rightSelectImgView.setOnClickListener(null);
    rightSelectImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
