/*
 * Connects MeFragment to its inflated layout: the constructor finds each view in source by
 * resource id, stores it in a target field, and sets click listeners that all forward to
 * target.onViewClicked. Every clickable view is also kept in a private field of this class,
 * because unbind needs it later to detach its listener. Some clickable views get a listener but no
 * target field. unbind reverses the constructor's work. It must come after construction and may
 * run only once, and afterwards the fragment's bound fields are null.
 */
package com.live.android.erliaorio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.SlideSwitch;

/**
 * As an Unbinder, its public contract besides construction is unbind, which undoes every
 * assignment and listener the constructor made.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null afterwards, and that null is what makes a second
   * unbind throw.
   */
  private MeFragment target;

  /**
   * Clickable views are kept here and not only in target because unbind clears the target's fields
   * first and must still reach these views to remove their listeners.
   */
  private View incomeLlView;

  private View shareRewardLlView;

  private View consortiaLlView;

  private View tvRechargeView;

  private View rlDiamondView;

  private View llDailyJobView;

  private View llRechargeLimiterView;

  private View llInviteView;

  private View llVoiceSayHiView;

  private View kefuLlView;

  private View kefuPhoneLlView;

  private View shareLlView;

  private View myWishLlView;

  private View wechatLlView;

  /**
   * This field and the five after it are the only references this class has to those views, since
   * MeFragment has no field for them.
   */
  private View completeUserInfoTvView;

  private View pwdSettingLlView;

  private View nameHeadLlView;

  private View followLlView;

  private View fansLlView;

  private View settingLlView;

  /**
   * source is the root of the inflated layout, and it must contain every id below.
   * findRequiredView and findRequiredViewAsType throw IllegalStateException quoting the
   * description string when an id is missing, and castView or findRequiredViewAsType throw it when
   * the view has another type.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused handle for each clickable lookup; its value is copied into the matching private field
    // before the next lookup overwrites it.
    View view;
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.levelImg = Utils.findRequiredViewAsType(source, R.id.level_img, "field 'levelImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", TextView.class);
    target.fansTv = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'fansTv'", TextView.class);
    target.addFansTv = Utils.findRequiredViewAsType(source, R.id.add_fans_tv, "field 'addFansTv'", TextView.class);
    target.locationSs = Utils.findRequiredViewAsType(source, R.id.location_ss, "field 'locationSs'", SlideSwitch.class);
    // This field is bound to diamond_tv, while diamondTv further down is bound to tv_diamond_num,
    // so go by the ids when changing either.
    target.tvDiamondNum = Utils.findRequiredViewAsType(source, R.id.diamond_tv, "field 'tvDiamondNum'", TextView.class);
    // A clickable view is fetched once and used three ways: castView types it for the target
    // field, it is saved for unbind, and the listener is attached to it.
    view = Utils.findRequiredView(source, R.id.income_ll, "field 'incomeLl' and method 'onViewClicked'");
    target.incomeLl = Utils.castView(view, R.id.income_ll, "field 'incomeLl'", LinearLayout.class);
    incomeLlView = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself after the current one.
    // Every source here calls the same onViewClicked, so the View passed in is the only thing that
    // tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_reward_ll, "field 'shareRewardLl' and method 'onViewClicked'");
    target.shareRewardLl = Utils.castView(view, R.id.share_reward_ll, "field 'shareRewardLl'", LinearLayout.class);
    shareRewardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consortia_ll, "field 'consortiaLl' and method 'onViewClicked'");
    target.consortiaLl = Utils.castView(view, R.id.consortia_ll, "field 'consortiaLl'", LinearLayout.class);
    consortiaLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are found and typed in one call, get no listener, and need nothing but
    // nulling in unbind.
    target.shareRewardTv = Utils.findRequiredViewAsType(source, R.id.share_reward_tv, "field 'shareRewardTv'", TextView.class);
    target.shareRewardMainTv = Utils.findRequiredViewAsType(source, R.id.share_reward_main_tv, "field 'shareRewardMainTv'", TextView.class);
    target.shareRewardImg = Utils.findRequiredViewAsType(source, R.id.share_reward_img, "field 'shareRewardImg'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.diamondTv = Utils.findRequiredViewAsType(source, R.id.tv_diamond_num, "field 'diamondTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_diamond, "field 'rlDiamond' and method 'onViewClicked'");
    target.rlDiamond = Utils.castView(view, R.id.rl_diamond, "field 'rlDiamond'", RelativeLayout.class);
    rlDiamondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.recharge_ll, "field 'llRecharge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_daily_job, "field 'llDailyJob' and method 'onViewClicked'");
    target.llDailyJob = Utils.castView(view, R.id.ll_daily_job, "field 'llDailyJob'", LinearLayout.class);
    llDailyJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener; clicks on it are never routed to onViewClicked from this class.
    target.llKeepSlience = Utils.findRequiredViewAsType(source, R.id.ll_keep_slience, "field 'llKeepSlience'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_recharge_limiter, "field 'llRechargeLimiter' and method 'onViewClicked'");
    target.llRechargeLimiter = Utils.castView(view, R.id.ll_recharge_limiter, "field 'llRechargeLimiter'", LinearLayout.class);
    llRechargeLimiterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRechargeGif = Utils.findRequiredViewAsType(source, R.id.iv_recharge_gif, "field 'ivRechargeGif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onViewClicked'");
    target.llInvite = Utils.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    llInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice_say_hi, "field 'llVoiceSayHi' and method 'onViewClicked'");
    target.llVoiceSayHi = Utils.castView(view, R.id.ll_voice_say_hi, "field 'llVoiceSayHi'", LinearLayout.class);
    llVoiceSayHiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field names here are snake case; the description strings copy them, so the error message
    // names the real field.
    view = Utils.findRequiredView(source, R.id.kefu_ll, "field 'kefu_ll' and method 'onViewClicked'");
    target.kefu_ll = Utils.castView(view, R.id.kefu_ll, "field 'kefu_ll'", LinearLayout.class);
    kefuLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu_phone_ll, "field 'kefu_phone_ll' and method 'onViewClicked'");
    target.kefu_phone_ll = Utils.castView(view, R.id.kefu_phone_ll, "field 'kefu_phone_ll'", LinearLayout.class);
    kefuPhoneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onViewClicked'");
    target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    shareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_free_jewel = Utils.findRequiredViewAsType(source, R.id.tv_free_jewel, "field 'tv_free_jewel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_wish, "field 'llMyWish' and method 'onViewClicked'");
    target.llMyWish = Utils.castView(view, R.id.ll_my_wish, "field 'llMyWish'", LinearLayout.class);
    myWishLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'wechatLl' and method 'onViewClicked'");
    target.wechatLl = Utils.castView(view, R.id.wechat_ll, "field 'wechatLl'", LinearLayout.class);
    wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the description names only the method: these views have no MeFragment field, so
    // castView is skipped and only a listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_complete_user_info, "method 'onViewClicked'");
    completeUserInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_setting_ll, "method 'onViewClicked'");
    pwdSettingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_head_ll, "method 'onViewClicked'");
    nameHeadLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_ll, "method 'onViewClicked'");
    followLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_ll, "method 'onViewClicked'");
    fansLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll, "method 'onViewClicked'");
    settingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The target is read into a local and this.target is cleared before any other work. A second
   * call therefore throws at once instead of touching listeners that were already removed.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no reference to the old view hierarchy, and any code in it
    // that reads these fields must expect null.
    target.headImg = null;
    target.levelImg = null;
    target.nameTv = null;
    target.numTv = null;
    target.followTv = null;
    target.fansTv = null;
    target.addFansTv = null;
    target.locationSs = null;
    target.tvDiamondNum = null;
    target.incomeLl = null;
    target.shareRewardLl = null;
    target.consortiaLl = null;
    target.shareRewardTv = null;
    target.shareRewardMainTv = null;
    target.shareRewardImg = null;
    target.swipeRefreshLayout = null;
    target.tvRecharge = null;
    target.diamondTv = null;
    target.rlDiamond = null;
    target.llRecharge = null;
    target.llDailyJob = null;
    target.llKeepSlience = null;
    target.llRechargeLimiter = null;
    target.ivRechargeGif = null;
    target.llInvite = null;
    target.llVoiceSayHi = null;
    target.kefu_ll = null;
    target.kefu_phone_ll = null;
    target.ll_share = null;
    target.tv_free_jewel = null;
    target.llMyWish = null;
    target.wechatLl = null;

    // Each anonymous listener captures the final target parameter, so it is removed from its view
    // before the reference is dropped; otherwise a surviving view would keep the fragment
    // reachable.
    incomeLlView.setOnClickListener(null);
    incomeLlView = null;
    shareRewardLlView.setOnClickListener(null);
    shareRewardLlView = null;
    consortiaLlView.setOnClickListener(null);
    consortiaLlView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    rlDiamondView.setOnClickListener(null);
    rlDiamondView = null;
    llDailyJobView.setOnClickListener(null);
    llDailyJobView = null;
    llRechargeLimiterView.setOnClickListener(null);
    llRechargeLimiterView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    llVoiceSayHiView.setOnClickListener(null);
    llVoiceSayHiView = null;
    kefuLlView.setOnClickListener(null);
    kefuLlView = null;
    kefuPhoneLlView.setOnClickListener(null);
    kefuPhoneLlView = null;
    shareLlView.setOnClickListener(null);
    shareLlView = null;
    myWishLlView.setOnClickListener(null);
    myWishLlView = null;
    wechatLlView.setOnClickListener(null);
    wechatLlView = null;
    completeUserInfoTvView.setOnClickListener(null);
    completeUserInfoTvView = null;
    pwdSettingLlView.setOnClickListener(null);
    pwdSettingLlView = null;
    nameHeadLlView.setOnClickListener(null);
    nameHeadLlView = null;
    followLlView.setOnClickListener(null);
    followLlView = null;
    fansLlView.setOnClickListener(null);
    fansLlView = null;
    settingLlView.setOnClickListener(null);
    settingLlView = null;
  }
}
