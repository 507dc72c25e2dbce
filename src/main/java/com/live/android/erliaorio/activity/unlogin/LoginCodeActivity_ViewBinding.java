/*
 * Connects a LoginCodeActivity to its views: the constructor looks up each required view by id,
 * stores it in the matching activity field, and routes clicks on tv_code and login_btn to the
 * activity's onClick through debouncing listeners. It keeps its own references to those two
 * clickable views so unbind can detach their listeners, then clears every field it set.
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

public class LoginCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private LoginCodeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewTvCode;

  private View viewLoginBtn;

  public LoginCodeActivity_ViewBinding(LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw with the given description when the id is absent, so a
    // layout missing any of these views fails at bind time instead of leaving a null field.
    target.tvRandom = Utils.findRequiredViewAsType(source, R.id.tv_random_num, "field 'tvRandom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    // Both clickable views forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.login_btn, "field 'btnLogin'", Button.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", CustomVideoView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginCodeActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRandom = null;
    target.tvCode = null;
    target.etPhone = null;
    target.btnLogin = null;
    target.etCode = null;
    target.videoView = null;
    target.ivBg = null;

    // Removing the listeners drops their references to the target activity.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
  }
}
