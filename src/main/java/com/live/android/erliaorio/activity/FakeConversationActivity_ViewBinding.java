/*
 * Binds FakeConversationActivity's fields to views in a layout tree and wires click handling with
 * ButterKnife helpers. The constructor finds each view by resource id under source, casts it to
 * the field's declared type and stores it on the activity. Seventeen views also get a debouncing
 * click listener that forwards to the activity's single onViewClicked method. Those clickable
 * views are kept in this object's own fields so that unbind can later detach their listeners.
 * unbind may be called only once, and afterwards every activity field this class assigned is null.
 */
package com.live.android.erliaorio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.ChatVoiceButton;
import com.live.android.erliaorio.widget.ChatVoiceRecordView;
import com.live.android.erliaorio.widget.ScrollFaceOperationChat;
import com.opensource.svgaplayer.SVGAImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FakeConversationActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private FakeConversationActivity target;

  /**
   * Holds left_img only so unbind can remove its listener; each view* field below plays the same
   * role for one clickable view.
   */
  private View viewLeftImg;

  private View viewTvAddFriend;

  private View viewLayoutFollow;

  private View viewVoiceImg;

  private View viewImgChatVoice;

  private View viewBtnSendMsg;

  private View viewLayoutWatch;

  private View viewSendGiftImg;

  private View viewLlIntimacy;

  private View viewRightImg;

  private View viewTvCheckInfo;

  private View viewSendPicImg;

  private View viewImgChatFace;

  private View viewCallImg;

  private View viewIvClose;

  private View viewTvReport;

  private View viewRlUserInfo;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the requested class,
   * and the quoted description names the field or method in the message. A layout missing any one
   * of these ids therefore fails here, during binding, rather than later with a null field.
   */
  public FakeConversationActivity_ViewBinding(FakeConversationActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views that also fill a field use findRequiredView and then castView, because the
    // uncast View is still needed for the listener and the view* field.
    view = Utils.findRequiredView(source, R.id.left_img, "field 'left_img' and method 'onViewClicked'");
    target.left_img = Utils.castView(view, R.id.left_img, "field 'left_img'", ImageView.class);
    viewLeftImg = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until a
    // runnable it posts to the main thread has run, so a quick double tap calls onViewClicked
    // once. The listener captures target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method with the clicked view, so the
        // activity can tell the sources apart only by the view's id.
        target.onViewClicked(v);
      }
    });
    // Views bound only as fields, with no listener, use findRequiredViewAsType, which does the
    // lookup and the cast in one step.
    target.tvIntimacyValue = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_value, "field 'tvIntimacyValue'", TextView.class);
    target.ivBlackIntimacy = Utils.findRequiredViewAsType(source, R.id.iv_black_intimacy, "field 'ivBlackIntimacy'", ImageView.class);
    target.sivIntimacy = Utils.findRequiredViewAsType(source, R.id.siv_intimacy, "field 'sivIntimacy'", SVGAImageView.class);
    target.parent_ll = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'parent_ll'", RelativeLayout.class);
    target.rlAddFriend = Utils.findRequiredViewAsType(source, R.id.rl_add_friend, "field 'rlAddFriend'", RelativeLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivSetWeChat = Utils.findRequiredViewAsType(source, R.id.iv_set_wechat, "field 'ivSetWeChat'", ImageView.class);
    // Field names do not always follow the id: tvAge reads gender_age_tv, ivGender reads
    // gender_age_img and cirUser reads civ_user. Renaming either side must keep each pair in step.
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'tvAge'", TextView.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
    target.follow_img = Utils.findRequiredViewAsType(source, R.id.follow_img, "field 'follow_img'", ImageView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    // simpleDraweeView1 to simpleDraweeView4 map in order to iv_1 through iv_4.
    target.simpleDraweeView1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'simpleDraweeView1'", SimpleDraweeView.class);
    target.simpleDraweeView2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'simpleDraweeView2'", SimpleDraweeView.class);
    target.simpleDraweeView3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'simpleDraweeView3'", SimpleDraweeView.class);
    target.simpleDraweeView4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'simpleDraweeView4'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'tvAddFriend' and method 'onViewClicked'");
    target.tvAddFriend = Utils.castView(view, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    viewTvAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cirUser = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'cirUser'", CircleImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.gender_age_img, "field 'ivGender'", ImageView.class);
    target.ivRealMan = Utils.findRequiredViewAsType(source, R.id.iv_real_man, "field 'ivRealMan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_follow, "field 'layout_follow' and method 'onViewClicked'");
    target.layout_follow = Utils.castView(view, R.id.layout_follow, "field 'layout_follow'", LinearLayout.class);
    viewLayoutFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_img, "field 'ivVoiceImg' and method 'onViewClicked'");
    target.ivVoiceImg = Utils.castView(view, R.id.voice_img, "field 'ivVoiceImg'", ImageView.class);
    viewVoiceImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // pressVoiceTv and chatVoiceRecordView are cast to the app's own widget classes, so the layout
    // must declare those exact types, or subclasses of them, at these ids.
    target.pressVoiceTv = Utils.findRequiredViewAsType(source, R.id.press_voice_tv, "field 'pressVoiceTv'", ChatVoiceButton.class);
    target.chatVoiceRecordView = Utils.findRequiredViewAsType(source, R.id.chat_voice_record_view, "field 'chatVoiceRecordView'", ChatVoiceRecordView.class);
    target.messageEt = Utils.findRequiredViewAsType(source, R.id.message_et, "field 'messageEt'", EditText.class);
    target.faceOperationRl = Utils.findRequiredViewAsType(source, R.id.face_operation_rl, "field 'faceOperationRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_chat_voice, "field 'imgChatVoice' and method 'onViewClicked'");
    target.imgChatVoice = Utils.castView(view, R.id.img_chat_voice, "field 'imgChatVoice'", ImageView.class);
    viewImgChatVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tipLl = Utils.findRequiredViewAsType(source, R.id.tip_ll, "field 'tipLl'", LinearLayout.class);
    target.tip_tv_2 = Utils.findRequiredViewAsType(source, R.id.tip_tv_2, "field 'tip_tv_2'", TextView.class);
    target.count_down_tv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'count_down_tv'", TextView.class);
    target.auth_tv = Utils.findRequiredViewAsType(source, R.id.auth_tv, "field 'auth_tv'", TextView.class);
    target.tip_tv_1 = Utils.findRequiredViewAsType(source, R.id.tip_tv_1, "field 'tip_tv_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onViewClicked'");
    target.btnSendMsg = Utils.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'", Button.class);
    viewBtnSendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // scrollFaceOperation is likewise cast to an app widget class, ScrollFaceOperationChat, so the
    // same layout requirement applies to it.
    target.scrollFaceOperation = Utils.findRequiredViewAsType(source, R.id.scroll_face_operation, "field 'scrollFaceOperation'", ScrollFaceOperationChat.class);
    target.callFreeTipImg = Utils.findRequiredViewAsType(source, R.id.call_free_tip_img, "field 'callFreeTipImg'", ImageView.class);
    target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", RelativeLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_text_tip = Utils.findRequiredViewAsType(source, R.id.tv_text_tip, "field 'tv_text_tip'", TextView.class);
    target.ivOnlineStatus = Utils.findRequiredViewAsType(source, R.id.iv_online_status, "field 'ivOnlineStatus'", ImageView.class);
    target.tv_watch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tv_watch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_watch, "field 'layout_watch' and method 'onViewClicked'");
    target.layout_watch = Utils.castView(view, R.id.layout_watch, "field 'layout_watch'", RelativeLayout.class);
    viewLayoutWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_gift_img, "field 'send_gift_img' and method 'onViewClicked'");
    target.send_gift_img = Utils.castView(view, R.id.send_gift_img, "field 'send_gift_img'", ImageView.class);
    viewSendGiftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the clickable views have no activity field. Only the listener is attached, and
    // the View is kept solely in its view* field for unbind.
    view = Utils.findRequiredView(source, R.id.ll_intimacy, "method 'onViewClicked'");
    viewLlIntimacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onViewClicked'");
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_info, "method 'onViewClicked'");
    viewTvCheckInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_pic_img, "method 'onViewClicked'");
    viewSendPicImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_chat_face, "method 'onViewClicked'");
    viewImgChatFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_img, "method 'onViewClicked'");
    viewCallImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onViewClicked'");
    viewRlUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Copying target to a local and nulling this.target before any other work makes a second call
   * throw IllegalStateException instead of repeating the clearing.
   */
  @Override
  public void unbind() {
    FakeConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field the constructor assigned, so the activity no longer holds these
    // views; reading one afterwards gives null.
    target.left_img = null;
    target.tvIntimacyValue = null;
    target.ivBlackIntimacy = null;
    target.sivIntimacy = null;
    target.parent_ll = null;
    target.rlAddFriend = null;
    target.tvLocation = null;
    target.ivSetWeChat = null;
    target.tvAge = null;
    target.ivMe = null;
    target.follow_img = null;
    target.tv_follow = null;
    target.simpleDraweeView1 = null;
    target.simpleDraweeView2 = null;
    target.simpleDraweeView3 = null;
    target.simpleDraweeView4 = null;
    target.tvAddFriend = null;
    target.ivOther = null;
    target.tvName = null;
    target.cirUser = null;
    target.ivGender = null;
    target.ivRealMan = null;
    target.layout_follow = null;
    target.ivVoiceImg = null;
    target.pressVoiceTv = null;
    target.chatVoiceRecordView = null;
    target.messageEt = null;
    target.faceOperationRl = null;
    target.imgChatVoice = null;
    target.tipLl = null;
    target.tip_tv_2 = null;
    target.count_down_tv = null;
    target.auth_tv = null;
    target.tip_tv_1 = null;
    target.btnSendMsg = null;
    target.scrollFaceOperation = null;
    target.callFreeTipImg = null;
    target.rl_tips = null;
    target.tv_tip = null;
    target.tv_text_tip = null;
    target.ivOnlineStatus = null;
    target.tv_watch = null;
    target.layout_watch = null;
    target.send_gift_img = null;

    // Removing each listener breaks the path from the view tree back to the activity through the
    // target captured by the anonymous listener. The view* fields are non-null here because the
    // constructor either set all of them or threw.
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
    viewTvAddFriend.setOnClickListener(null);
    viewTvAddFriend = null;
    viewLayoutFollow.setOnClickListener(null);
    viewLayoutFollow = null;
    viewVoiceImg.setOnClickListener(null);
    viewVoiceImg = null;
    viewImgChatVoice.setOnClickListener(null);
    viewImgChatVoice = null;
    viewBtnSendMsg.setOnClickListener(null);
    viewBtnSendMsg = null;
    viewLayoutWatch.setOnClickListener(null);
    viewLayoutWatch = null;
    viewSendGiftImg.setOnClickListener(null);
    viewSendGiftImg = null;
    viewLlIntimacy.setOnClickListener(null);
    viewLlIntimacy = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewTvCheckInfo.setOnClickListener(null);
    viewTvCheckInfo = null;
    viewSendPicImg.setOnClickListener(null);
    viewSendPicImg = null;
    viewImgChatFace.setOnClickListener(null);
    viewImgChatFace = null;
    viewCallImg.setOnClickListener(null);
    viewCallImg = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewRlUserInfo.setOnClickListener(null);
    viewRlUserInfo = null;
  }
}
