/*
 * Butter Knife binding for GreetMessageEditActivity. It assigns the title, input and counter
 * fields and wires both next_btn and left_img to the same onViewClick, which tells them apart by
 * view id. The two clicked views are kept so unbind can detach their listeners.
 */
package com.live.android.erliaorio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class GreetMessageEditActivity_ViewBinding implements Unbinder {
  private GreetMessageEditActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View nextBtnView;

  private View leftImgView;

  public GreetMessageEditActivity_ViewBinding(final GreetMessageEditActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.etGreet = Utils.findRequiredViewAsType(source, R.id.et_greet, "field 'etGreet'", EditText.class);
    target.tvGreetMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_greet_max_num, "field 'tvGreetMaxNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClick'");
    nextBtnView = view;
    // Debounced, so a fast double tap on submit calls onViewClick only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The same local variable is reused for the second clickable view.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GreetMessageEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etGreet = null;
    target.tvGreetMaxNum = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the released activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
