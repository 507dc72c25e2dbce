/*
 * Binds the views of WorkStationBaseInfoActivity's layout to its fields and sends clicks on seven
 * views to its single onViewClicked method; unbind undoes all of it. The constructor looks up each
 * view by id under the source view and casts it to the field's type. For clickable views it also
 * keeps the view in a private field so that unbind can later detach the listener. unbind must run
 * once, after binding; a second call throws.
 */
package com.live.android.erliaorio.activity.me.work;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class WorkStationBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which clears it first so that a repeated unbind can be detected.
   */
  private WorkStationBaseInfoActivity target;

  /**
   * The view fields below exist only so unbind can remove their click listeners; each is null
   * after unbind.
   */
  private View takePhotoTvView;

  private View myPhotoFlView;

  private View nextBtnView;

  private View maskLlView;

  private View leftImgView;

  private View changeImgTvView;

  private View contentLlView;

  public WorkStationBaseInfoActivity_ViewBinding(final WorkStationBaseInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nickEt = Utils.findRequiredViewAsType(source, R.id.nick_et, "field 'nickEt'", EditText.class);
    target.nickLimitTv = Utils.findRequiredViewAsType(source, R.id.nick_limit_tv, "field 'nickLimitTv'", TextView.class);
    target.aboutEt = Utils.findRequiredViewAsType(source, R.id.about_et, "field 'aboutEt'", EditText.class);
    target.aboutLimitTv = Utils.findRequiredViewAsType(source, R.id.about_limit_tv, "field 'aboutLimitTv'", TextView.class);
    target.testImg = Utils.findRequiredViewAsType(source, R.id.test_img, "field 'testImg'", ImageView.class);
    target.myPhotoImg = Utils.findRequiredViewAsType(source, R.id.my_photo_img, "field 'myPhotoImg'", ImageView.class);
    // A single lookup serves both the field and the click binding, so target.takePhotoTv and
    // takePhotoTvView hold the same view.
    view = Utils.findRequiredView(source, R.id.take_photo_tv, "field 'takePhotoTv' and method 'onViewClicked'");
    target.takePhotoTv = Utils.castView(view, R.id.take_photo_tv, "field 'takePhotoTv'", TextView.class);
    takePhotoTvView = view;
    // Every listener in this constructor forwards to the same onViewClicked, so the activity tells
    // the views apart by id. The debouncing base class ignores further clicks until the current
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_photo_fl, "field 'myPhotoFl' and method 'onViewClicked'");
    target.myPhotoFl = Utils.castView(view, R.id.my_photo_fl, "field 'myPhotoFl'", FrameLayout.class);
    myPhotoFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mask_ll, "field 'maskLl' and method 'onViewClicked'");
    target.maskLl = Utils.castView(view, R.id.mask_ll, "field 'maskLl'", LinearLayout.class);
    maskLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mask_tv1 = Utils.findRequiredViewAsType(source, R.id.mask_tv1, "field 'mask_tv1'", TextView.class);
    target.mask_tv2 = Utils.findRequiredViewAsType(source, R.id.mask_tv2, "field 'mask_tv2'", TextView.class);
    // Bound as a plain View, so no cast or type check is done.
    target.mask_view = Utils.findRequiredView(source, R.id.mask_view, "field 'mask_view'");
    // left_img, change_img_tv and content_ll have no activity fields; they are looked up only to
    // attach a click listener.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_img_tv, "method 'onViewClicked'");
    changeImgTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_ll, "method 'onViewClicked'");
    contentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkStationBaseInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the view fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.titleTv = null;
    target.headImg = null;
    target.nickEt = null;
    target.nickLimitTv = null;
    target.aboutEt = null;
    target.aboutLimitTv = null;
    target.testImg = null;
    target.myPhotoImg = null;
    target.takePhotoTv = null;
    target.myPhotoFl = null;
    target.nextBtn = null;
    target.maskLl = null;
    target.mask_tv1 = null;
    target.mask_tv2 = null;
    target.mask_view = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener that captured it.
    takePhotoTvView.setOnClickListener(null);
    takePhotoTvView = null;
    myPhotoFlView.setOnClickListener(null);
    myPhotoFlView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    maskLlView.setOnClickListener(null);
    maskLlView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
    changeImgTvView.setOnClickListener(null);
    changeImgTvView = null;
    contentLlView.setOnClickListener(null);
    contentLlView = null;
  }
}
