/*
 * Finds the log-off screen's title and agreement checkbox for its fields, and routes clicks on the
 * back image and the next button to onViewClick through debouncing listeners. unbind clears both
 * fields and both listeners, and a second call throws IllegalStateException.
 */
package com.live.android.erliaorio.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class LogOffActivity_ViewBinding implements Unbinder {
  private LogOffActivity target;

  private View leftImgView;

  private View nextView;

  public LogOffActivity_ViewBinding(final LogOffActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The next button has no field of its own, so its view is kept only in nextView, which lets
    // unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LogOffActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.cbAgree = null;

    leftImgView.setOnClickListener(null);
    leftImgView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
