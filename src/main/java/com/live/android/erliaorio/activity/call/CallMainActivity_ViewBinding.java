/*
 * Binds the call screen's views into the fields of a CallMainActivity and routes their clicks to
 * it, then undoes all of that on request. The constructor looks up each view by resource id in the
 * given root view, casts it to the field's declared type and stores it on the activity. For each
 * clickable view it also keeps the view in a private field here and installs a debouncing listener
 * that forwards to the activity's single onViewClicked(View). unbind() is the only teardown path:
 * it nulls the activity's view fields, detaches every listener installed here, and may run only
 * once per binding.
 */
package com.live.android.erliaorio.activity.call;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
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
 * Implements ButterKnife's Unbinder contract: construction performs the binding and unbind()
 * reverses it, so the owner must keep this instance and call unbind() on it when the views go
 * away.
 */
public class CallMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled as the first effect of unbind(), which makes it the flag
   * that detects a repeated unbind() call.
   */
  private CallMainActivity activity;

  /**
   * This and the following View fields hold every view that received a click listener in the
   * constructor. They are kept only so unbind() can call setOnClickListener(null) on the same
   * views; the activity's own typed fields are nulled first and cannot be used for that.
   */
  private View loadingAboveFlView;

  private View followStateImgView;

  private View blurTvView;

  private View rechargeTipLlView;

  private View rechargeImgView;

  private View sendGiftImgView;

  private View callIncomeTvView;

  private View giftIncomeTvView;

  private View messageImgView;

  private View voiceImgView;

  private View cameraImgView;

  private View beautyImgView;

  private View tvUnreadMsgView;

  private View newComerImgView;

  private View rejectTvView;

  private View acceptTvView;

  private View ivSmallView;

  private View localFlView;

  private View localFl2View;

  private View rlWishView;

  private View newComerRemindBtnView;

  private View quitImgView;

  private View moreImgView;

  /**
   * Each lookup runs in order against source, and a missing id or a view of the wrong class throws
   * at that point. The binding is then never returned, so no unbind() is possible for the views
   * bound before the failure. The description strings exist only to name the field or method in
   * that exception message.
   */
  public CallMainActivity_ViewBinding(CallMainActivity target, View source) {
    this.activity = target;

    // findRequiredViewAsType combines the required lookup with a checked cast to the given class,
    // for views that need a field but no click handling.
    target.remoteFl = Utils.findRequiredViewAsType(source, R.id.remote_fl, "field 'remoteFl'", FrameLayout.class);
    target.blurBigImg = Utils.findRequiredViewAsType(source, R.id.blur_big_img, "field 'blurBigImg'", ImageView.class);
    target.blurBigImgFl = Utils.findRequiredViewAsType(source, R.id.blur_big_img_fl, "field 'blurBigImgFl'", FrameLayout.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.loadingFl = Utils.findRequiredViewAsType(source, R.id.loading_fl, "field 'loadingFl'", FrameLayout.class);
    target.coverAboveImg = Utils.findRequiredViewAsType(source, R.id.cover_above_img, "field 'coverAboveImg'", ImageView.class);
    // Reused for every clickable view: it holds the raw view between the lookup, the cast into the
    // typed activity field, and storage in the matching private field.
    View view;
    // The description names both the field and the handler, because this one lookup serves both
    // the typed field and the click binding.
    view = Utils.findRequiredView(source, R.id.loading_above_fl, "field 'loadingAboveFl' and method 'onViewClicked'");
    // castView checks the view already found against FrameLayout and fails with the same id and
    // description if the layout declares a different class.
    target.loadingAboveFl = Utils.castView(view, R.id.loading_above_fl, "field 'loadingAboveFl'", FrameLayout.class);
    // Kept so that unbind() can remove the listener installed on the next line.
    loadingAboveFlView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending on the main thread, so rapid taps do not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click binding in this constructor forwards to this same method with the clicked
        // view, so the activity tells the buttons apart by the view it receives, for example its
        // id.
        target.onViewClicked(v);
      }
    });
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    // Same lookup, cast, store and listener sequence as above. Each of the 23 clickable views
    // follows it, and the last three skip the cast.
    view = Utils.findRequiredView(source, R.id.follow_state_img, "field 'followStateImg' and method 'onViewClicked'");
    target.followStateImg = Utils.castView(view, R.id.follow_state_img, "field 'followStateImg'", ImageView.class);
    followStateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.blurSmallImg = Utils.findRequiredViewAsType(source, R.id.blur_small_img, "field 'blurSmallImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.blur_tv, "field 'blurTv' and method 'onViewClicked'");
    target.blurTv = Utils.castView(view, R.id.blur_tv, "field 'blurTv'", TextView.class);
    blurTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ScrollImage is an app widget, so the cast checks against that class and the layout must
    // declare exactly that type or a subclass of it.
    target.scrollImage = Utils.findRequiredViewAsType(source, R.id.scroll_image, "field 'scrollImage'", ScrollImage.class);
    view = Utils.findRequiredView(source, R.id.recharge_tip_ll, "field 'rechargeTipLl' and method 'onViewClicked'");
    target.rechargeTipLl = Utils.castView(view, R.id.recharge_tip_ll, "field 'rechargeTipLl'", LinearLayout.class);
    rechargeTipLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rechargeTipTv = Utils.findRequiredViewAsType(source, R.id.recharge_tip_tv, "field 'rechargeTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_img, "field 'rechargeImg' and method 'onViewClicked'");
    target.rechargeImg = Utils.castView(view, R.id.recharge_img, "field 'rechargeImg'", ImageView.class);
    rechargeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_gift_img, "field 'sendGiftImg' and method 'onViewClicked'");
    target.sendGiftImg = Utils.castView(view, R.id.send_gift_img, "field 'sendGiftImg'", ImageView.class);
    sendGiftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A container with no click binding; it is bound only so the activity can reach it through its
    // field.
    target.sendGiftRechargeLl = Utils.findRequiredViewAsType(source, R.id.send_gift_recharge_ll, "field 'sendGiftRechargeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.call_income_tv, "field 'callIncomeTv' and method 'onViewClicked'");
    target.callIncomeTv = Utils.castView(view, R.id.call_income_tv, "field 'callIncomeTv'", TextView.class);
    callIncomeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_income_tv, "field 'giftIncomeTv' and method 'onViewClicked'");
    target.giftIncomeTv = Utils.castView(view, R.id.gift_income_tv, "field 'giftIncomeTv'", TextView.class);
    giftIncomeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.giftCallIncomeLl = Utils.findRequiredViewAsType(source, R.id.gift_call_income_ll, "field 'giftCallIncomeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.message_img, "field 'messageImg' and method 'onViewClicked'");
    target.messageImg = Utils.castView(view, R.id.message_img, "field 'messageImg'", ImageView.class);
    messageImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_img, "field 'voiceImg' and method 'onViewClicked'");
    target.voiceImg = Utils.castView(view, R.id.voice_img, "field 'voiceImg'", ImageView.class);
    voiceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_img, "field 'cameraImg' and method 'onViewClicked'");
    target.cameraImg = Utils.castView(view, R.id.camera_img, "field 'cameraImg'", ImageView.class);
    cameraImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_img, "field 'beautyImg' and method 'onViewClicked'");
    target.beautyImg = Utils.castView(view, R.id.beauty_img, "field 'beautyImg'", ImageView.class);
    beautyImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    // The RecyclerView is only looked up here; its adapter and layout manager are not set in this
    // class.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The unread-message view is both read through tvUnreadMsg and clickable, so it takes the
    // two-step lookup and cast path.
    view = Utils.findRequiredView(source, R.id.tv_unread_msg, "field 'tvUnreadMsg' and method 'onViewClicked'");
    target.tvUnreadMsg = Utils.castView(view, R.id.tv_unread_msg, "field 'tvUnreadMsg'", TextView.class);
    tvUnreadMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chattingRl = Utils.findRequiredViewAsType(source, R.id.chatting_rl, "field 'chattingRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.new_comer_img, "field 'newComerImg' and method 'onViewClicked'");
    target.newComerImg = Utils.castView(view, R.id.new_comer_img, "field 'newComerImg'", ImageView.class);
    newComerImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.newComerWelfareImg = Utils.findRequiredViewAsType(source, R.id.new_comer_welfare_img, "field 'newComerWelfareImg'", TextView.class);
    target.newComerTitleTv = Utils.findRequiredViewAsType(source, R.id.new_comer_title_tv, "field 'newComerTitleTv'", TextView.class);
    target.newComerDecTv = Utils.findRequiredViewAsType(source, R.id.new_comer_dec_tv, "field 'newComerDecTv'", TextView.class);
    target.newComerLl = Utils.findRequiredViewAsType(source, R.id.new_comer_ll, "field 'newComerLl'", LinearLayout.class);
    // Reject and accept get separate listeners, but both reach the same handler, as every other
    // click binding here does.
    view = Utils.findRequiredView(source, R.id.reject_tv, "field 'rejectTv' and method 'onViewClicked'");
    target.rejectTv = Utils.castView(view, R.id.reject_tv, "field 'rejectTv'", TextView.class);
    rejectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_tv, "field 'acceptTv' and method 'onViewClicked'");
    target.acceptTv = Utils.castView(view, R.id.accept_tv, "field 'acceptTv'", TextView.class);
    acceptTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.waitingRl = Utils.findRequiredViewAsType(source, R.id.waiting_rl, "field 'waitingRl'", RelativeLayout.class);
    // GiftAnimationItemView is a custom widget, so this cast fails unless the layout inflates that
    // exact class or a subclass of it.
    target.giftAnimationView = Utils.findRequiredViewAsType(source, R.id.gift_animation_view, "field 'giftAnimationView'", GiftAnimationItemView.class);
    target.callTimeTv = Utils.findRequiredViewAsType(source, R.id.call_time_tv, "field 'callTimeTv'", TextView.class);
    // The field names here are used exactly as the activity declares them, since the generated
    // assignment writes straight to those fields.
    target.network_bad_tv = Utils.findRequiredViewAsType(source, R.id.network_bad_tv, "field 'network_bad_tv'", TextView.class);
    target.ping_value_tv = Utils.findRequiredViewAsType(source, R.id.ping_value_tv, "field 'ping_value_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_small, "field 'ivSmall' and method 'onViewClicked'");
    target.ivSmall = Utils.castView(view, R.id.iv_small, "field 'ivSmall'", ImageView.class);
    ivSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llProfileBox = Utils.findRequiredViewAsType(source, R.id.ll_profile_box, "field 'llProfileBox'", LinearLayout.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
    target.flVideoPrice = Utils.findRequiredViewAsType(source, R.id.fl_video_price, "field 'flVideoPrice'", FrameLayout.class);
    // Two local containers are bound separately, each with its own listener and its own stored
    // view for later removal.
    view = Utils.findRequiredView(source, R.id.local_fl, "field 'localFl' and method 'onViewClicked'");
    target.localFl = Utils.castView(view, R.id.local_fl, "field 'localFl'", FrameLayout.class);
    localFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_fl_2, "field 'localFl2' and method 'onViewClicked'");
    target.localFl2 = Utils.castView(view, R.id.local_fl_2, "field 'localFl2'", FrameLayout.class);
    localFl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are typed as the support library AppCompat classes, so the layout must inflate
    // AppCompat widgets for the casts to succeed.
    target.tvWish = Utils.findRequiredViewAsType(source, R.id.tv_wish, "field 'tvWish'", AppCompatTextView.class);
    target.ivWish = Utils.findRequiredViewAsType(source, R.id.iv_wish, "field 'ivWish'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wish, "field 'rlWish' and method 'onViewClicked'");
    target.rlWish = Utils.castView(view, R.id.rl_wish, "field 'rlWish'", RelativeLayout.class);
    rlWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the method is named in the description because this view has no activity field: it is
    // found, kept privately and given a listener, with no cast.
    view = Utils.findRequiredView(source, R.id.new_comer_remind_btn, "method 'onViewClicked'");
    newComerRemindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the previous binding, this view is reachable only through quitImgView and the listener;
    // the activity never receives a reference to it.
    view = Utils.findRequiredView(source, R.id.quit_img, "method 'onViewClicked'");
    quitImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding: once it returns, all 23 listeners are installed and all private view fields
    // are non-null. unbind() depends on this, since it dereferences each of them without a null
    // check.
    view = Utils.findRequiredView(source, R.id.more_img, "method 'onViewClicked'");
    moreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Order matters: the guard and the clearing of the activity reference come first, then the
   * activity's fields are nulled, then each stored view has its listener removed and is released.
   */
  @Override
  public void unbind() {
    // Read into a local first because the field is cleared before the activity's fields are
    // nulled.
    CallMainActivity target = this.activity;
    // A second call finds the reference already null and throws here before touching any field, so
    // teardown never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared immediately so that this binding no longer reaches the activity, whatever the rest
    // of the method does.
    this.activity = null;

    // Nulling each bound field drops the activity's references into the view tree; any later use
    // of these fields by the activity throws NullPointerException.
    target.remoteFl = null;
    target.blurBigImg = null;
    target.blurBigImgFl = null;
    target.coverImg = null;
    target.loadingFl = null;
    target.coverAboveImg = null;
    target.loadingAboveFl = null;
    target.headImg = null;
    target.nameTv = null;
    target.locationTv = null;
    target.followStateImg = null;
    target.blurSmallImg = null;
    target.blurTv = null;
    target.scrollImage = null;
    target.rechargeTipLl = null;
    target.rechargeTipTv = null;
    target.rechargeImg = null;
    target.sendGiftImg = null;
    target.sendGiftRechargeLl = null;
    target.callIncomeTv = null;
    target.giftIncomeTv = null;
    target.giftCallIncomeLl = null;
    target.messageImg = null;
    target.voiceImg = null;
    target.cameraImg = null;
    target.beautyImg = null;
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
    target.ivSmall = null;
    target.llProfileBox = null;
    target.tvVideoPrice = null;
    target.flVideoPrice = null;
    target.localFl = null;
    target.localFl2 = null;
    target.tvWish = null;
    target.ivWish = null;
    target.rlWish = null;

    // Removing the listener matters because each anonymous listener captured the activity as
    // target, so a view that outlives the activity would otherwise keep it reachable.
    loadingAboveFlView.setOnClickListener(null);
    loadingAboveFlView = null;
    followStateImgView.setOnClickListener(null);
    followStateImgView = null;
    blurTvView.setOnClickListener(null);
    blurTvView = null;
    rechargeTipLlView.setOnClickListener(null);
    rechargeTipLlView = null;
    rechargeImgView.setOnClickListener(null);
    rechargeImgView = null;
    sendGiftImgView.setOnClickListener(null);
    sendGiftImgView = null;
    callIncomeTvView.setOnClickListener(null);
    callIncomeTvView = null;
    giftIncomeTvView.setOnClickListener(null);
    giftIncomeTvView = null;
    messageImgView.setOnClickListener(null);
    messageImgView = null;
    voiceImgView.setOnClickListener(null);
    voiceImgView = null;
    cameraImgView.setOnClickListener(null);
    cameraImgView = null;
    beautyImgView.setOnClickListener(null);
    beautyImgView = null;
    tvUnreadMsgView.setOnClickListener(null);
    tvUnreadMsgView = null;
    newComerImgView.setOnClickListener(null);
    newComerImgView = null;
    rejectTvView.setOnClickListener(null);
    rejectTvView = null;
    acceptTvView.setOnClickListener(null);
    acceptTvView = null;
    ivSmallView.setOnClickListener(null);
    ivSmallView = null;
    localFlView.setOnClickListener(null);
    localFlView = null;
    localFl2View.setOnClickListener(null);
    localFl2View = null;
    rlWishView.setOnClickListener(null);
    rlWishView = null;
    // The three views bound without activity fields are released here too, since this class holds
    // their only stored references.
    newComerRemindBtnView.setOnClickListener(null);
    newComerRemindBtnView = null;
    quitImgView.setOnClickListener(null);
    quitImgView = null;
    // After this line every reference this binding held is null, and the object has no remaining
    // use, because a repeat unbind() throws.
    moreImgView.setOnClickListener(null);
    moreImgView = null;
  }
}
