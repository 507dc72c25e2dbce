/*
 * Connects the registration screen's annotated fields to the views in its layout and routes clicks
 * on the submit button, the code label and the back image to the activity's onClick. The
 * constructor must run before those fields are used. unbind reverses it by nulling the fields and
 * detaching all three listeners, and it can run only once.
 */
package com.live.android.erliaorio.activity.unlogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.CustomVideoView;

public class RegisterResetPasswordActivity_ViewBinding implements Unbinder {
  private RegisterResetPasswordActivity target;

  private View loginBtnView;

  private View codeView;

  private View leftImgView;

  /**
   * Each required lookup throws, naming the field or method, if the id is missing from the layout
   * or has the wrong view type. A layout change that breaks a binding therefore fails here rather
   * than later with a null field.
   */
  public RegisterResetPasswordActivity_ViewBinding(final RegisterResetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", CustomVideoView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.login_btn, "field 'btnLogin'", Button.class);
    loginBtnView = view;
    // The debouncing listener drops a further click that arrives while one is already being
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // The back image has no field, only a click handler, so its view is kept solely so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onClick'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterResetPasswordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPwd = null;
    target.videoView = null;
    target.etPhone = null;
    target.btnLogin = null;
    target.tvCode = null;
    target.etCode = null;
    target.etPwd = null;
    target.ivBg = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
