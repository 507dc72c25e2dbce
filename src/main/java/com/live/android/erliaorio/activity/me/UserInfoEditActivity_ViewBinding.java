/*
 * Binds the views of the user-info edit screen to fields of UserInfoEditActivity and routes their
 * clicks to it; unbind() later undoes both. The constructor looks up each view by id in the given
 * root, casts it to the field's type and stores it on the activity. Seventeen views also get a
 * click listener, and every one of them calls the same target.onViewClicked(v), so the activity
 * must tell them apart by v's id. Each clickable view is kept in a field of its own so unbind()
 * can remove its listener after clearing the activity's fields.
 */
package com.live.android.erliaorio.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.FlowLayout;

/**
 * Each instance serves one activity and is usable for exactly one unbind() call; a second call
 * throws.
 */
public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind(); a null value means the bindings
   * were already cleared.
   */
  private UserInfoEditActivity target;

  /**
   * This field and the sixteen like it below keep the views that got listeners, because the
   * activity keeps no field for some of them (head_ll, nick_ll and the others bound only to the
   * method).
   */
  private View leftImgView;

  private View sanWeiView;

  private View dateView;

  private View incomeView;

  private View titleRightView;

  private View voiceView;

  private View emotionView;

  private View headView;

  private View nickView;

  private View aboutView;

  private View birthdayView;

  private View jobView;

  private View heightView;

  private View typeView;

  private View wechatView;

  private View qqView;

  private View voiceFlView;

  /**
   * Every lookup is "required": if an id is missing from source, or the view has the wrong class,
   * Utils throws and names the field or method from the description string. Binding then stops
   * partway, so later fields stay unset.
   */
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target, View source) {
    this.target = target;

    // The third argument is used only in the error message when the view cannot be found.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    // The view is found once as a plain View and then cast, so the same instance is both stored on
    // the activity and used as the click source.
    view = Utils.findRequiredView(source, R.id.left_img, "field 'leftImg' and method 'onViewClicked'");
    target.leftImg = Utils.castView(view, R.id.left_img, "field 'leftImg'", ImageButton.class);
    leftImgView = view;
    // The debouncing listener filters out rapid repeated clicks before calling the activity's
    // handler. The anonymous class captures the constructor's target parameter, not this.target,
    // so it keeps the activity reachable until unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, plain fields get only a typed lookup and no listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    target.aboutTv = Utils.findRequiredViewAsType(source, R.id.about_tv, "field 'aboutTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'jobTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.sanWeiTv = Utils.findRequiredViewAsType(source, R.id.san_wei_tv, "field 'sanWeiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.san_wei_ll, "field 'sanWeiLl' and method 'onViewClicked'");
    target.sanWeiLl = Utils.castView(view, R.id.san_wei_ll, "field 'sanWeiLl'", LinearLayout.class);
    sanWeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // dateLl below is both a field and a click source; isDateTv is only a field.
    target.isDateTv = Utils.findRequiredViewAsType(source, R.id.is_date_tv, "field 'isDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_ll, "field 'dateLl' and method 'onViewClicked'");
    target.dateLl = Utils.castView(view, R.id.date_ll, "field 'dateLl'", LinearLayout.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'incomeTv'", TextView.class);
    target.emotionTv = Utils.findRequiredViewAsType(source, R.id.emotion_tv, "field 'emotionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.income_ll, "field 'incomeLl' and method 'onViewClicked'");
    target.incomeLl = Utils.castView(view, R.id.income_ll, "field 'incomeLl'", LinearLayout.class);
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.wechatNumTv = Utils.findRequiredViewAsType(source, R.id.wechat_num_tv, "field 'wechatNumTv'", TextView.class);
    target.qqNumTv = Utils.findRequiredViewAsType(source, R.id.qq_num_tv, "field 'qqNumTv'", TextView.class);
    target.clickRecordTv = Utils.findRequiredViewAsType(source, R.id.click_record_tv, "field 'clickRecordTv'", TextView.class);
    target.voiceTimeTv = Utils.findRequiredViewAsType(source, R.id.voice_time_tv, "field 'voiceTimeTv'", TextView.class);
    // titleRightTv is bound from title_right_tv but is also clickable, so the same onViewClicked
    // handles the title bar's right button.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onViewClicked'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    // The five starRedTv fields are separate views, each needing its own id in the layout; none of
    // them is clickable here.
    target.starRedTv1 = Utils.findRequiredViewAsType(source, R.id.star_red_tv1, "field 'starRedTv1'", TextView.class);
    target.starRedTv2 = Utils.findRequiredViewAsType(source, R.id.star_red_tv2, "field 'starRedTv2'", TextView.class);
    target.starRedTv3 = Utils.findRequiredViewAsType(source, R.id.star_red_tv3, "field 'starRedTv3'", TextView.class);
    target.starRedTv4 = Utils.findRequiredViewAsType(source, R.id.star_red_tv4, "field 'starRedTv4'", TextView.class);
    target.starRedTv5 = Utils.findRequiredViewAsType(source, R.id.star_red_tv5, "field 'starRedTv5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_ll, "field 'llVoice' and method 'onViewClicked'");
    target.llVoice = Utils.castView(view, R.id.voice_ll, "field 'llVoice'", LinearLayout.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.emotion_ll, "field 'llEmotion' and method 'onViewClicked'");
    target.llEmotion = Utils.castView(view, R.id.emotion_ll, "field 'llEmotion'", LinearLayout.class);
    emotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three *_status text views use snake_case field names in the activity; the description
    // strings must match those names to give correct error messages.
    target.tv_headImg_status = Utils.findRequiredViewAsType(source, R.id.tv_headImg_status, "field 'tv_headImg_status'", TextView.class);
    target.tv_nickname_status = Utils.findRequiredViewAsType(source, R.id.tv_nickname_status, "field 'tv_nickname_status'", TextView.class);
    target.tv_sign_status = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tv_sign_status'", TextView.class);
    // The tag container is a project FlowLayout, so the view with id tagcontainerLayout must be
    // that class or castView-style checking in findRequiredViewAsType throws.
    target.mTagContainerLayout1 = Utils.findRequiredViewAsType(source, R.id.tagcontainerLayout, "field 'mTagContainerLayout1'", FlowLayout.class);
    // From here to the end, views are bound only for clicks: the activity has no field for them,
    // and they are reachable only through the saved View fields.
    view = Utils.findRequiredView(source, R.id.head_ll, "method 'onViewClicked'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_ll, "method 'onViewClicked'");
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_ll, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_ll, "method 'onViewClicked'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_ll, "method 'onViewClicked'");
    jobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_ll, "method 'onViewClicked'");
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_ll, "method 'onViewClicked'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_ll, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_ll, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // voice_fl is a different view from voice_ll above; both go to onViewClicked, so the handler
    // must handle both ids.
    view = Utils.findRequiredView(source, R.id.voice_fl, "method 'onViewClicked'");
    voiceFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the method clear this.target before touching the activity's fields, so a
    // second call fails the null check at once.
    UserInfoEditActivity target = this.target;
    // The message tells a caller that unbind() was called twice, or called after a failed bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field keeps the activity from holding views after its layout is gone.
    // Any use of these fields after unbind() will hit null.
    target.rv = null;
    target.leftImg = null;
    target.titleTv = null;
    target.headImg = null;
    target.nickTv = null;
    target.aboutTv = null;
    target.birthdayTv = null;
    target.jobTv = null;
    target.heightTv = null;
    target.sanWeiTv = null;
    target.sanWeiLl = null;
    target.isDateTv = null;
    target.dateLl = null;
    target.incomeTv = null;
    target.emotionTv = null;
    target.incomeLl = null;
    target.typeTv = null;
    target.wechatNumTv = null;
    target.qqNumTv = null;
    target.clickRecordTv = null;
    target.voiceTimeTv = null;
    target.titleRightTv = null;
    target.tipTv = null;
    target.starRedTv1 = null;
    target.starRedTv2 = null;
    target.starRedTv3 = null;
    target.starRedTv4 = null;
    target.starRedTv5 = null;
    target.llVoice = null;
    target.llEmotion = null;
    target.tv_headImg_status = null;
    target.tv_nickname_status = null;
    target.tv_sign_status = null;
    target.mTagContainerLayout1 = null;

    // Removing each listener breaks the view-to-activity reference the listeners captured; nulling
    // the saved field then lets the view itself be freed.
    leftImgView.setOnClickListener(null);
    leftImgView = null;
    sanWeiView.setOnClickListener(null);
    sanWeiView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    emotionView.setOnClickListener(null);
    emotionView = null;
    headView.setOnClickListener(null);
    headView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    jobView.setOnClickListener(null);
    jobView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    voiceFlView.setOnClickListener(null);
    voiceFlView = null;
  }
}
