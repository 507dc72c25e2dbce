/*
 * Connects VoiceMainActivity to its call screen layout: the constructor finds every required view
 * by ID, assigns forty-four of them to activity fields, and gives seventeen views click listeners
 * that all forward to the activity's one onViewClicked method. Those seventeen views are also held
 * in this class's own fields. Two of them, the new comer remind button and the more image, have no
 * activity field, and unbind needs every one of them to detach its listener. unbind clears the
 * activity fields first, then the listeners, and may run only once.
 */
package com.live.android.erliaorio.activity.voice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.GiftAnimationItemView;
import com.live.android.erliaorio.widget.ScrollImage;

/**
 * Holds the bound activity until unbind; a null target marks the binding as already released.
 */
public class VoiceMainActivity_ViewBinding implements Unbinder {
  private VoiceMainActivity target;

  /**
   * Each of these seventeen fields pairs with one setOnClickListener call in the constructor and
   * is read again only in unbind.
   */
  private View loadingAboveView;
  private View followStateView;
  private View rechargeTipView;
  private View rechargeView;
  private View sendGiftView;
  private View callIncomeView;
  private View giftIncomeView;
  private View unreadMsgView;
  private View newComerView;
  private View rejectView;
  private View acceptView;
  private View muteVoiceView;
  private View handsFreeView;
  private View hangUpView;
  private View smallView;
  /**
   * The remind button and the more image have no field on the activity, so these two are the only
   * references the binding keeps to them.
   */
  private View newComerRemindView;
  private View moreView;

  /**
   * Lookups run top to bottom. If one throws because an ID is missing or a view has another type,
   * the activity fields assigned before it stay set and the fields after it are not assigned.
   */
  public VoiceMainActivity_ViewBinding(VoiceMainActivity target, View view) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the type check together. Its description string
    // names the field in the error if either step fails.
    target.coverImg = Utils.findRequiredViewAsType(view, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.loadingFl = Utils.findRequiredViewAsType(view, R.id.loading_fl, "field 'loadingFl'", FrameLayout.class);
    target.coverAboveImg = Utils.findRequiredViewAsType(view, R.id.cover_above_img, "field 'coverAboveImg'", ImageView.class);
    // view1 is reused as a scratch holder for every view that needs both a field and a listener.
    View view1;
    // Clickable views are found first as a plain View and cast afterwards, so the same object can
    // be kept for the listener. The description names both the field and the method, so a failure
    // shows which binding needed the view.
    view1 = Utils.findRequiredView(view, R.id.loading_above_fl, "field 'loadingAboveFl' and method 'onViewClicked'");
    target.loadingAboveFl = Utils.castView(view1, R.id.loading_above_fl, "field 'loadingAboveFl'", FrameLayout.class);
    loadingAboveView = view1;
    // Each listener captures the constructor's target parameter and passes the clicked view on, so
    // onViewClicked must branch on that view's ID.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // doClick receives the view the listener was set on, which is the same object stored in
        // the matching field above.
        target.onViewClicked(p0);
      }
    });
    target.headImg = Utils.findRequiredViewAsType(view, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(view, R.id.location_tv, "field 'locationTv'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.follow_state_img, "field 'followStateImg' and method 'onViewClicked'");
    target.followStateImg = Utils.castView(view1, R.id.follow_state_img, "field 'followStateImg'", ImageView.class);
    followStateView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ScrollImage comes from the project's widget package; the cast requires the layout to declare
    // that class or a subclass.
    target.scrollImage = Utils.findRequiredViewAsType(view, R.id.scroll_image, "field 'scrollImage'", ScrollImage.class);
    // A LinearLayout container is made clickable here, so a tap on it that none of its children
    // consumes arrives as a click on the container.
    view1 = Utils.findRequiredView(view, R.id.recharge_tip_ll, "field 'rechargeTipLl' and method 'onViewClicked'");
    target.rechargeTipLl = Utils.castView(view1, R.id.recharge_tip_ll, "field 'rechargeTipLl'", LinearLayout.class);
    rechargeTipView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rechargeTipTv = Utils.findRequiredViewAsType(view, R.id.recharge_tip_tv, "field 'rechargeTipTv'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.recharge_img, "field 'rechargeImg' and method 'onViewClicked'");
    target.rechargeImg = Utils.castView(view1, R.id.recharge_img, "field 'rechargeImg'", ImageView.class);
    rechargeView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.send_gift_img, "field 'sendGiftImg' and method 'onViewClicked'");
    target.sendGiftImg = Utils.castView(view1, R.id.send_gift_img, "field 'sendGiftImg'", ImageView.class);
    sendGiftView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; this class attaches no listener to it.
    target.sendGiftRechargeLl = Utils.findRequiredViewAsType(view, R.id.send_gift_recharge_ll, "field 'sendGiftRechargeLl'", LinearLayout.class);
    // The call and gift income TextViews are clickable. giftCallIncomeLl, bound a few lines below,
    // is a field only.
    view1 = Utils.findRequiredView(view, R.id.call_income_tv, "field 'callIncomeTv' and method 'onViewClicked'");
    target.callIncomeTv = Utils.castView(view1, R.id.call_income_tv, "field 'callIncomeTv'", TextView.class);
    callIncomeView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.gift_income_tv, "field 'giftIncomeTv' and method 'onViewClicked'");
    target.giftIncomeTv = Utils.castView(view1, R.id.gift_income_tv, "field 'giftIncomeTv'", TextView.class);
    giftIncomeView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // voiceImg and ivHandFree get fields only; the clicks are bound further down on llMuteVoice
    // and llHandsFree.
    target.giftCallIncomeLl = Utils.findRequiredViewAsType(view, R.id.gift_call_income_ll, "field 'giftCallIncomeLl'", LinearLayout.class);
    target.voiceImg = Utils.findRequiredViewAsType(view, R.id.voice_img, "field 'voiceImg'", ImageView.class);
    target.ivHandFree = Utils.findRequiredViewAsType(view, R.id.iv_hand_free, "field 'ivHandFree'", ImageView.class);
    target.bottomLl = Utils.findRequiredViewAsType(view, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    // The RecyclerView is bound as a field only; no adapter or layout manager is set here.
    target.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    // tvUnreadMsg is a TextView that takes clicks, while chattingRl after it is bound as a field
    // only.
    view1 = Utils.findRequiredView(view, R.id.tv_unread_msg, "field 'tvUnreadMsg' and method 'onViewClicked'");
    target.tvUnreadMsg = Utils.castView(view1, R.id.tv_unread_msg, "field 'tvUnreadMsg'", TextView.class);
    unreadMsgView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chattingRl = Utils.findRequiredViewAsType(view, R.id.chatting_rl, "field 'chattingRl'", RelativeLayout.class);
    view1 = Utils.findRequiredView(view, R.id.new_comer_img, "field 'newComerImg' and method 'onViewClicked'");
    target.newComerImg = Utils.castView(view1, R.id.new_comer_img, "field 'newComerImg'", ImageView.class);
    newComerView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // newComerWelfareImg is cast to TextView, so the view under that ID must be a TextView or a
    // subclass.
    target.newComerWelfareImg = Utils.findRequiredViewAsType(view, R.id.new_comer_welfare_img, "field 'newComerWelfareImg'", TextView.class);
    target.newComerTitleTv = Utils.findRequiredViewAsType(view, R.id.new_comer_title_tv, "field 'newComerTitleTv'", TextView.class);
    target.newComerDecTv = Utils.findRequiredViewAsType(view, R.id.new_comer_dec_tv, "field 'newComerDecTv'", TextView.class);
    target.newComerLl = Utils.findRequiredViewAsType(view, R.id.new_comer_ll, "field 'newComerLl'", LinearLayout.class);
    // Reject and accept are two separate views with separate listeners, but both reach the same
    // onViewClicked.
    view1 = Utils.findRequiredView(view, R.id.reject_tv, "field 'rejectTv' and method 'onViewClicked'");
    target.rejectTv = Utils.castView(view1, R.id.reject_tv, "field 'rejectTv'", TextView.class);
    rejectView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.accept_tv, "field 'acceptTv' and method 'onViewClicked'");
    target.acceptTv = Utils.castView(view1, R.id.accept_tv, "field 'acceptTv'", TextView.class);
    acceptView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Six display-only views follow. None gets a listener, so unbind releases them just by nulling
    // the fields.
    target.tipTv = Utils.findRequiredViewAsType(view, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.waitingRl = Utils.findRequiredViewAsType(view, R.id.waiting_rl, "field 'waitingRl'", RelativeLayout.class);
    target.giftAnimationView = Utils.findRequiredViewAsType(view, R.id.gift_animation_view, "field 'giftAnimationView'", GiftAnimationItemView.class);
    target.callTimeTv = Utils.findRequiredViewAsType(view, R.id.call_time_tv, "field 'callTimeTv'", TextView.class);
    target.network_bad_tv = Utils.findRequiredViewAsType(view, R.id.network_bad_tv, "field 'network_bad_tv'", TextView.class);
    target.ping_value_tv = Utils.findRequiredViewAsType(view, R.id.ping_value_tv, "field 'ping_value_tv'", TextView.class);
    // The mute, hands-free and hang-up containers are each bound as both a field and a click
    // target.
    view1 = Utils.findRequiredView(view, R.id.ll_mute_voice, "field 'llMuteVoice' and method 'onViewClicked'");
    target.llMuteVoice = Utils.castView(view1, R.id.ll_mute_voice, "field 'llMuteVoice'", LinearLayout.class);
    muteVoiceView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.ll_hands_free, "field 'llHandsFree' and method 'onViewClicked'");
    target.llHandsFree = Utils.castView(view1, R.id.ll_hands_free, "field 'llHandsFree'", LinearLayout.class);
    handsFreeView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Hang-up uses the same debounced listener as every other view, so a rapid second tap is
    // filtered before it reaches onViewClicked.
    view1 = Utils.findRequiredView(view, R.id.ll_hang_up, "field 'llHangUp' and method 'onViewClicked'");
    target.llHangUp = Utils.castView(view1, R.id.ll_hang_up, "field 'llHangUp'", LinearLayout.class);
    hangUpView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.iv_small, "field 'ivSmall' and method 'onViewClicked'");
    target.ivSmall = Utils.castView(view1, R.id.iv_small, "field 'ivSmall'", ImageView.class);
    smallView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Four more field-only views follow; no view after this point is assigned to the activity.
    target.flContainer = Utils.findRequiredViewAsType(view, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.llVoiceCalling = Utils.findRequiredViewAsType(view, R.id.ll_voice_calling, "field 'llVoiceCalling'", LinearLayout.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(view, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
    target.flVideoPrice = Utils.findRequiredViewAsType(view, R.id.fl_video_price, "field 'flVideoPrice'", FrameLayout.class);
    // The description names only the method, because this view is found solely to receive a
    // listener and is not stored on the activity.
    view1 = Utils.findRequiredView(view, R.id.new_comer_remind_btn, "method 'onViewClicked'");
    newComerRemindView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup. If it succeeds, every required ID was found and the constructor
    // returns a complete binding.
    view1 = Utils.findRequiredView(view, R.id.more_img, "method 'onViewClicked'");
    moreView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is copied to a local and cleared before any field is touched, so a second call throws
   * at the guard instead of working on a half-cleared binding.
   */
  @Override
  public void unbind() {
    VoiceMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released while the activity object itself is
    // still alive.
    target.coverImg = null;
    target.loadingFl = null;
    target.coverAboveImg = null;
    target.loadingAboveFl = null;
    target.headImg = null;
    target.nameTv = null;
    target.locationTv = null;
    target.followStateImg = null;
    target.scrollImage = null;
    target.rechargeTipLl = null;
    target.rechargeTipTv = null;
    target.rechargeImg = null;
    target.sendGiftImg = null;
    target.sendGiftRechargeLl = null;
    target.callIncomeTv = null;
    target.giftIncomeTv = null;
    target.giftCallIncomeLl = null;
    target.voiceImg = null;
    target.ivHandFree = null;
    target.bottomLl = null;
    target.rv = null;
    target.tvUnreadMsg = null;
    target.chattingRl = null;
    target.newComerImg = null;
    target.newComerWelfareImg = null;
    target.newComerTitleTv = null;
    target.newComerDecTv = null;
    target.newComerLl = null;
    target.rejectTv = null;
    target.acceptTv = null;
    target.tipTv = null;
    target.waitingRl = null;
    target.giftAnimationView = null;
    target.callTimeTv = null;
    target.network_bad_tv = null;
    target.ping_value_tv = null;
    target.llMuteVoice = null;
    target.llHandsFree = null;
    target.llHangUp = null;
    target.ivSmall = null;
    target.flContainer = null;
    target.llVoiceCalling = null;
    target.tvVideoPrice = null;
    target.flVideoPrice = null;

    // Setting each listener to null drops the anonymous object that captured target. All seventeen
    // views are non-null on the first unbind, because a constructor that throws never yields a
    // binding object.
    loadingAboveView.setOnClickListener(null);
    loadingAboveView = null;
    followStateView.setOnClickListener(null);
    followStateView = null;
    rechargeTipView.setOnClickListener(null);
    rechargeTipView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    sendGiftView.setOnClickListener(null);
    sendGiftView = null;
    callIncomeView.setOnClickListener(null);
    callIncomeView = null;
    giftIncomeView.setOnClickListener(null);
    giftIncomeView = null;
    unreadMsgView.setOnClickListener(null);
    unreadMsgView = null;
    newComerView.setOnClickListener(null);
    newComerView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    muteVoiceView.setOnClickListener(null);
    muteVoiceView = null;
    handsFreeView.setOnClickListener(null);
    handsFreeView = null;
    hangUpView.setOnClickListener(null);
    hangUpView = null;
    smallView.setOnClickListener(null);
    smallView = null;
    newComerRemindView.setOnClickListener(null);
    newComerRemindView = null;
    // The more image listener is removed last; after this the binding holds no views.
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
