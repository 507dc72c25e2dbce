/*
 * Connects KefuWithPhoneActivity to its layout for ButterKnife. The constructor fills titleTv and
 * tv_phone and routes clicks on left_img and tv_copy to onViewClicked, and unbind clears those
 * fields and listeners. Neither clickable view has a field in the activity, so this class keeps
 * references to them itself.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class KefuWithPhoneActivity_ViewBinding implements Unbinder {
  private KefuWithPhoneActivity target;

  private View leftImgView;

  private View copyView;

  public KefuWithPhoneActivity_ViewBinding(final KefuWithPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    leftImgView = view;
    // Each click goes through a debouncing listener, so rapid repeat taps on the copy button do
    // not run several copies at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    KefuWithPhoneActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tv_phone = null;

    // Listeners are removed so the views no longer call into the activity once it is unbound.
    leftImgView.setOnClickListener(null);
    leftImgView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
