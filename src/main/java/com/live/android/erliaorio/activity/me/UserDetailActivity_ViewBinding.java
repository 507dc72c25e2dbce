/*
 * Binds the views of UserDetailActivity's layout to its fields, and sends clicks on six of those
 * views to its onViewClicked. The constructor looks up each view by resource id inside the given
 * source view and writes it straight into the activity's field. It also keeps the six clickable
 * views in fields of its own. unbind reverses this: it nulls every bound field on the activity and
 * removes the six click listeners, so it must follow the constructor and may run only once.
 */
package com.live.android.erliaorio.activity.me;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.FlowLayout;
import com.live.android.erliaorio.widget.MySwipeRefreshLayout;
import com.live.android.erliaorio.widget.ScrollViewExt;
import com.live.android.erliaorio.widget.UserInfoBottomView;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners. The activity also
   * holds them in its own typed fields, which unbind clears separately.
   */
  private View viewFollowImg;

  private View viewBackImg;

  private View viewBackBlackImg;

  private View viewMoreImg;

  private View viewMoreBlackImg;

  private View viewFlVoice;

  /**
   * source is the root the lookups search. Every lookup is required, so a layout that lacks one of
   * these ids, or holds a view of another type there, fails here with an exception naming the
   * field instead of leaving that field null.
   */
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: it is found untyped, cast for the activity's
    // field, stored in a field here and then given its listener.
    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.genderAgeFl = Utils.findRequiredViewAsType(source, R.id.gender_age_fl, "field 'genderAgeFl'", FrameLayout.class);
    target.genderAgeImg = Utils.findRequiredViewAsType(source, R.id.gender_age_img, "field 'genderAgeImg'", ImageView.class);
    target.genderAgeTv = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'genderAgeTv'", TextView.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.aboutTv = Utils.findRequiredViewAsType(source, R.id.about_tv, "field 'aboutTv'", TextView.class);
    // The description names both the field and the click method, and it is the text shown in the
    // exception if follow_img is missing.
    view = Utils.findRequiredView(source, R.id.follow_img, "field 'followImg' and method 'onViewClicked'");
    target.followImg = Utils.castView(view, R.id.follow_img, "field 'followImg'", ImageView.class);
    viewFollowImg = view;
    // All six listeners call the same onViewClicked with the clicked view, so the activity has to
    // tell them apart by that view. The debouncing base ignores a click that comes too quickly
    // after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
    target.scrollViewExt = Utils.findRequiredViewAsType(source, R.id.scroll_view_ext, "field 'scrollViewExt'", ScrollViewExt.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageButton.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_img, "field 'moreImg' and method 'onViewClicked'");
    target.moreImg = Utils.castView(view, R.id.more_img, "field 'moreImg'", ImageButton.class);
    viewMoreImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_black_img, "field 'backBlackImg' and method 'onViewClicked'");
    target.backBlackImg = Utils.castView(view, R.id.back_black_img, "field 'backBlackImg'", ImageButton.class);
    viewBackBlackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nameTvHide = Utils.findRequiredViewAsType(source, R.id.name_tv_hide, "field 'nameTvHide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_black_img, "field 'moreBlackImg' and method 'onViewClicked'");
    target.moreBlackImg = Utils.castView(view, R.id.more_black_img, "field 'moreBlackImg'", ImageButton.class);
    viewMoreBlackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.backGroundView = Utils.findRequiredViewAsType(source, R.id.back_ground_view, "field 'backGroundView'", FrameLayout.class);
    target.topBarFl = Utils.findRequiredViewAsType(source, R.id.top_bar_fl, "field 'topBarFl'", FrameLayout.class);
    target.userBottomView = Utils.findRequiredViewAsType(source, R.id.user_bottom_view, "field 'userBottomView'", UserInfoBottomView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.voiceImg = Utils.findRequiredViewAsType(source, R.id.voice_img, "field 'voiceImg'", ImageView.class);
    target.callFreeTipImg = Utils.findRequiredViewAsType(source, R.id.call_free_tip_img, "field 'callFreeTipImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_voice, "field 'flVoice' and method 'onViewClicked'");
    target.flVoice = Utils.castView(view, R.id.fl_voice, "field 'flVoice'", FrameLayout.class);
    viewFlVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_voice_length, "field 'tvVoiceLength'", TextView.class);
    target.detailInfoRv = Utils.findRequiredViewAsType(source, R.id.detail_info_rv, "field 'detailInfoRv'", RecyclerView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    // The field name rlWatchWeChat differs from its id rl_watch_wc, so search by the id when
    // editing the layout.
    target.rlWatchWeChat = Utils.findRequiredViewAsType(source, R.id.rl_watch_wc, "field 'rlWatchWeChat'", RelativeLayout.class);
    target.tvInvitationTxt = Utils.findRequiredViewAsType(source, R.id.tv_invitation_txt, "field 'tvInvitationTxt'", AppCompatTextView.class);
    target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", AppCompatTextView.class);
    // wishRv is bound from id detail_rv, while detailInfoRv uses detail_info_rv. The two are easy
    // to confuse when changing the layout.
    target.wishRv = Utils.findRequiredViewAsType(source, R.id.detail_rv, "field 'wishRv'", RecyclerView.class);
    target.rlWish = Utils.findRequiredViewAsType(source, R.id.rl_my_wish, "field 'rlWish'", RelativeLayout.class);
    target.myWish = Utils.findRequiredViewAsType(source, R.id.tv_my_wish, "field 'myWish'", AppCompatTextView.class);
    target.mTagContainerLayout1 = Utils.findRequiredViewAsType(source, R.id.tagcontainerLayout, "field 'mTagContainerLayout1'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second call to unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field, so the guard above trips on every later call.
    this.target = null;

    // After these lines the activity no longer references its views, so any activity code that
    // runs after unbind must not touch these fields.
    target.swipeRefreshLayout = null;
    target.nameTv = null;
    target.genderAgeFl = null;
    target.genderAgeImg = null;
    target.genderAgeTv = null;
    target.statusImg = null;
    target.aboutTv = null;
    target.followImg = null;
    target.head_img = null;
    target.scrollViewExt = null;
    target.backImg = null;
    target.moreImg = null;
    target.backBlackImg = null;
    target.nameTvHide = null;
    target.moreBlackImg = null;
    target.backGroundView = null;
    target.topBarFl = null;
    target.userBottomView = null;
    target.rv = null;
    target.voiceImg = null;
    target.callFreeTipImg = null;
    target.flVoice = null;
    target.tvVoiceLength = null;
    target.detailInfoRv = null;
    target.tv_id = null;
    target.tv_tag = null;
    target.rlWatchWeChat = null;
    target.tvInvitationTxt = null;
    target.tvInvitation = null;
    target.wishRv = null;
    target.rlWish = null;
    target.myWish = null;
    target.mTagContainerLayout1 = null;

    // Listeners are removed through the views kept here, because the activity's fields are already
    // null at this point. Each listener captures the activity, so detaching it stops the views
    // from referencing the activity.
    viewFollowImg.setOnClickListener(null);
    viewFollowImg = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewMoreImg.setOnClickListener(null);
    viewMoreImg = null;
    viewBackBlackImg.setOnClickListener(null);
    viewBackBlackImg = null;
    viewMoreBlackImg.setOnClickListener(null);
    viewMoreBlackImg = null;
    viewFlVoice.setOnClickListener(null);
    viewFlVoice = null;
  }
}
