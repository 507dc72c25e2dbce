/*
 * Routes taps on the close image and the save button to BeautySettingActivity.onViewClicked,
 * passing the tapped view so the activity can tell them apart by id. No views are stored on the
 * activity, only the two listeners held here. unbind detaches both and clears the target; calling
 * it twice throws IllegalStateException.
 */
package com.live.android.erliaorio.activity.me.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class BeautySettingActivity_ViewBinding implements Unbinder {
  private BeautySettingActivity target;

  private View closeImgView;

  private View saveBtnView;

  public BeautySettingActivity_ViewBinding(final BeautySettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onViewClicked'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // This variant clears the target field directly because no activity fields need nulling
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeImgView.setOnClickListener(null);
    closeImgView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
