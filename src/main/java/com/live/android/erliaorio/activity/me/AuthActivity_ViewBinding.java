/*
 * Binds the certification screen's two input fields and its login button into the activity's
 * fields. The button's clicks go through a debouncing listener to onViewClick. unbind runs once:
 * it clears the fields and removes the button's listener, and a second call throws.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  private View loginBtnView;

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The view is looked up once and used both as the btnLogin field and as the click source, so
    // the description names the field and the method together.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = Utils.castView(view, R.id.login_btn, "field 'btnLogin'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    // this.target is cleared first, so a repeated unbind fails fast instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btnLogin = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
