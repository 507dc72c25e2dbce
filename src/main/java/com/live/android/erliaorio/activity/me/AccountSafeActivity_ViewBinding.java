/*
 * Binds the account-safety screen's views into the activity's fields and sends clicks on three of
 * them to the activity's single onViewClicked handler. The constructor looks up each view by id
 * under the given root view, casting it to a typed field where needed. It keeps the clickable
 * views in its own fields so unbind can later detach their listeners. unbind clears the activity's
 * fields and listeners exactly once; a second call throws.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  private AccountSafeActivity target;

  private View changePhoneBtnView;

  private View changePwdBtnView;

  private View leftImgView;

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.safeImg = Utils.findRequiredViewAsType(source, R.id.safe_img, "field 'safeImg'", ImageView.class);
    target.safeStateTv = Utils.findRequiredViewAsType(source, R.id.safe_state_tv, "field 'safeStateTv'", TextView.class);
    target.noSafeTv = Utils.findRequiredViewAsType(source, R.id.no_safe_tv, "field 'noSafeTv'", TextView.class);
    target.currentPhoneTv = Utils.findRequiredViewAsType(source, R.id.current_phone_tv, "field 'currentPhoneTv'", TextView.class);
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    // The required lookup fails if the id is missing from the layout, and the description names
    // both the field and the method so the error points at what needed it. The same view serves as
    // the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.change_phone_btn, "field 'changePhoneBtn' and method 'onViewClicked'");
    target.changePhoneBtn = Utils.castView(view, R.id.change_phone_btn, "field 'changePhoneBtn'", TextView.class);
    changePhoneBtnView = view;
    // The debouncing wrapper filters rapid repeated clicks before passing the clicked view to
    // onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pwd_btn, "field 'changePwdBtn' and method 'onViewClicked'");
    target.changePwdBtn = Utils.castView(view, R.id.change_pwd_btn, "field 'changePwdBtn'", TextView.class);
    changePwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // left_img has no field in the activity, so only its listener is bound and only leftImgView
    // keeps a reference to it.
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
    AccountSafeActivity target = this.target;
    // Copying and clearing this.target before anything else makes a second unbind throw instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.safeImg = null;
    target.safeStateTv = null;
    target.noSafeTv = null;
    target.currentPhoneTv = null;
    target.phoneNumTv = null;
    target.changePhoneBtn = null;
    target.changePwdBtn = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, so the views no
    // longer reach it through them.
    changePhoneBtnView.setOnClickListener(null);
    changePhoneBtnView = null;
    changePwdBtnView.setOnClickListener(null);
    changePwdBtnView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
