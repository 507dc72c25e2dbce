/*
 * Binds WorkStationPhotoSureActivity's title and two image fields from its layout, and sends
 * clicks on left_img, sure_btn and re_take_btn to its onViewClicked; unbind reverses this. The
 * three clickable views have no activity fields and are kept here only so unbind can remove their
 * listeners.
 */
package com.live.android.erliaorio.activity.me.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class WorkStationPhotoSureActivity_ViewBinding implements Unbinder {
  private WorkStationPhotoSureActivity target;

  private View leftImgView;

  private View sureBtnView;

  private View reTakeBtnView;

  public WorkStationPhotoSureActivity_ViewBinding(final WorkStationPhotoSureActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under source or the view has the wrong type, and
    // names the field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.testImg = Utils.findRequiredViewAsType(source, R.id.test_img, "field 'testImg'", ImageView.class);
    target.myPhotoImg = Utils.findRequiredViewAsType(source, R.id.my_photo_img, "field 'myPhotoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    leftImgView = view;
    // Each debouncing listener forwards to the same method, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_take_btn, "method 'onViewClicked'");
    reTakeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkStationPhotoSureActivity target = this.target;
    // A second unbind throws here rather than failing on the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.testImg = null;
    target.myPhotoImg = null;

    // Clearing each listener drops the reference to target that its anonymous listener held.
    leftImgView.setOnClickListener(null);
    leftImgView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    reTakeBtnView.setOnClickListener(null);
    reTakeBtnView = null;
  }
}
