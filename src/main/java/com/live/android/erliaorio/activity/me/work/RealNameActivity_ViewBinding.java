/*
 * Wires RealNameActivity to its layout. Each of the nine views the activity declares is looked up
 * as required and stored in its field. The send button, commit button, left image and root view
 * each get a debouncing listener that passes the tapped view to onViewClicked(View), where the
 * activity switches on its id. unbind nulls every field and removes all four listeners; a second
 * call throws IllegalStateException.
 */
package com.live.android.erliaorio.activity.me.work;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  private View sendBtnView;

  private View commitTvView;

  private View leftImgView;

  private View mainView;

  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.idEt = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'idEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    // The send button is both a field and a click source, so it is looked up once, cast to
    // TextView for the field, and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onViewClicked'");
    // Same pattern for commit, cast to Button to match the activity field's type.
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", Button.class);
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneLL = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLL'", LinearLayout.class);
    target.codeLL = Utils.findRequiredViewAsType(source, R.id.code_ll, "field 'codeLL'", LinearLayout.class);
    // The left image and root view have no activity fields; they are held here only so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main, "method 'onViewClicked'");
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    // A null target marks bindings already released, so repeating unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.nameEt = null;
    target.idEt = null;
    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.sendBtn = null;
    target.commitTv = null;
    target.phoneLL = null;
    target.codeLL = null;

    // Listeners are removed so views that outlive the binding no longer call into the activity.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
    mainView.setOnClickListener(null);
    mainView = null;
  }
}
