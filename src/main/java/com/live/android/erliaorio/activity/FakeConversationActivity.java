/*
 * Hosts a one-to-one private chat with the peer whose uid arrives as the targetId query parameter
 * of the launch URI. It wraps the RongIM ConversationFragment with its own input bar (text, emoji,
 * voice, image, gifts), a profile header and follow, friend and guard actions. Every server call
 * is built with this activity as listener; handleResult gets each reply keyed by an integer and
 * mostly re-posts it to the base class's handler with the same key as what, and onHandleMessage
 * applies it to the views. Outgoing chat content takes two steps: sendChatMessage asks the server
 * first (key 2016), and only that reply triggers the IM send, chosen by sendType and the
 * voicePath, voiceDuration or imagePath set beforehand. The profile reply (1010) fills
 * otherUserInfo and userDetailInfo, which later calls, guard and friend requests read without
 * checking, so they assume that reply has arrived.
 */
package com.live.android.erliaorio.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.toast.ToastUtils;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseFragmentActivity;
import com.live.android.erliaorio.activity.call.CallMainActivity;
import com.live.android.erliaorio.activity.me.BrowseImgActivity;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.activity.me.ReportActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.activity.me.WithdrawRecordActivity;
import com.live.android.erliaorio.activity.voice.VoiceMainActivity;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.http.handler.CallStatusHandler;
import com.live.android.erliaorio.http.handler.FriendInfoHandler;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.ChatMessageTipInfo;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.bean.IntimacyInfo;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.MessageInfo;
import com.live.android.erliaorio.bean.PhotoInfo;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.bean.UserStatus;
import com.live.android.erliaorio.bean.WatchListBean;
import com.live.android.erliaorio.bean.WatchTipsBean;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.MessageDao;
import com.live.android.erliaorio.db.ReplyUserIdManger;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.im.custom.GifCustomMessage;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.AndroidKeyboardHeight;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DateUtil;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.FaceUtil;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.PhotoUtil;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.utils.StatusBarCompat;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.TimeUtils;
import com.live.android.erliaorio.widget.BigGiftAnimateView;
import com.live.android.erliaorio.widget.ChatVoiceButton;
import com.live.android.erliaorio.widget.ChatVoiceRecordView;
import com.live.android.erliaorio.widget.ScrollFaceOperationChat;
import com.live.android.erliaorio.widget.dialog.AuthGuideDialog;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.live.android.erliaorio.widget.dialog.IntimacyDialog;
import com.live.android.erliaorio.widget.dialog.SendGiftDialog;
import com.live.android.erliaorio.widget.dialog.VoiceGreetBottomDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.opensource.svgaplayer.SVGAImageView;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing ResponseListener lets each ApiResponseHandler, FriendInfoHandler, CallStatusHandler
 * and RawDataHandler created with this activity deliver results to handleResult and failures to
 * handleErrorInfo.
 */
public class FakeConversationActivity extends BaseFragmentActivity implements ResponseListener {
	/**
	 * Looked up from the layout by id rather than created here; used to scroll to the newest
	 * message when the keyboard changes and to set the input hint from config.
	 */
	ConversationFragment conversationFragment;
	/**
	 * Peer uid as a string from the launch URI; many methods parse it with Long.valueOf, so a
	 * value that is not a number throws NumberFormatException at those points.
	 */
	private String targetId;

	@BindView(R.id.rl_add_friend)
	RelativeLayout rlAddFriend;
	@BindView(R.id.tv_add_friend)
	TextView tvAddFriend;
	@BindView(R.id.iv_online_status)
	ImageView ivOnlineStatus;
	@BindView(R.id.img_chat_voice)
	ImageView imgChatVoice;
	@BindView(R.id.faceOperationRl)
	RelativeLayout faceOperationRl;
	@BindView(R.id.left_img)
	ImageView left_img;
	@BindView(R.id.layout_follow)
	LinearLayout layout_follow;  // 关注
	@BindView(R.id.layout_watch)
	RelativeLayout layout_watch; // 守护

    @BindView(R.id.count_down_tv)
    TextView count_down_tv;

	@BindView(R.id.candy_value_tv)
	TextView tv_watch; // 守护
	@BindView(R.id.tv_follow)
	TextView tv_follow;
	@BindView(R.id.follow_img)
	ImageView follow_img;
	@BindView(R.id.messageEt)
	EditText messageEt;
	@BindView(R.id.btn_send_msg)
	Button btnSendMsg;
	@BindView(R.id.send_gift_img)
	ImageView send_gift_img;
	@BindView(R.id.pressVoiceTv)
	ChatVoiceButton pressVoiceTv;
	@BindView(R.id.chatVoiceRecordView)
	ChatVoiceRecordView chatVoiceRecordView;
	@BindView(R.id.scrollFaceOperation)
	ScrollFaceOperationChat scrollFaceOperation;
	@BindView(R.id.parent_ll)
	RelativeLayout parent_ll;
	@BindView(R.id.rl_tips)
	RelativeLayout rl_tips;
	@BindView(R.id.tv_tip)
	TextView tv_tip;
	@BindView(R.id.tv_text_tip)
    TextView tv_text_tip;
	@BindView(R.id.cir_user)
	CircleImageView cirUser;

	/**
	 * Read once in onCreate from the stored gender, where 1 and the missing-value default both
	 * count as male; it picks labels, friend prices, recharge checks and the guard flow.
	 */
	private boolean isLoginMale;

	/**
	 * Cached in onCreate together with loginKey2 and sent as uid in most request maps; some
	 * methods still call getUserId2() and getLoginKey() directly.
	 */
	private long userId2;
	private String loginKey2;

	/**
	 * Written from the Timer thread in downloadVoice to mirror the DownloadManager status of the
	 * voice file being fetched.
	 */
	private boolean isDownloading = false;

	@BindView(R.id.iv_me)
	ImageView ivMe;
	@BindView(R.id.iv_other)
	ImageView ivOther;
	@BindView(R.id.tvName)
    TextView tvName;
	@BindView(R.id.tvAge)
    TextView tvAge;
	@BindView(R.id.iv_gender)
	ImageView ivGender;
	@BindView(R.id.ivVoiceImg)
	ImageView ivVoiceImg;
	@BindView(R.id.simpleDraweeView1)
	SimpleDraweeView simpleDraweeView1;
	@BindView(R.id.simpleDraweeView2)
	SimpleDraweeView simpleDraweeView2;
	@BindView(R.id.simpleDraweeView3)
	SimpleDraweeView simpleDraweeView3;
	@BindView(R.id.simpleDraweeView4)
	SimpleDraweeView simpleDraweeView4;
	@BindView(R.id.tv_location)
	TextView tvLocation;
	@BindView(R.id.iv_real_man)
	ImageView ivRealMan;
	@BindView(R.id.call_img)
	ImageView callFreeTipImg;

	@BindView(R.id.tv_intimacy_value)
	TextView tvIntimacyValue;

	@BindView(R.id.iv_black_intimacy)
	ImageView ivBlackIntimacy;

	@BindView(R.id.iv_set_we_chat)
	ImageView ivSetWeChat;
    @BindView(R.id.sivIntimacy)
    SVGAImageView sivIntimacy;
	/**
	 * Decremented once per handler message 3 and reset from the server value each time
	 * updateTipBar runs.
	 */
	private	long countDownSeconds;//倒计时秒数


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fake_conversation);

		// The fragment is declared in activity_fake_conversation, so it can only be found after
		// setContentView has run.
		conversationFragment= (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
		// getData() is dereferenced directly, so the activity must be started with a data URI; an
		// Intent without one throws NullPointerException here.
		targetId = getIntent().getData().getQueryParameter("targetId");
		title = getIntent().getData().getQueryParameter("title");
        if (!TextUtils.isEmpty(targetId)) {
            // Stores the peer id in the application's launchTime field only when targetId is
            // present; onDestroy sets it back to 0.
            ErliaoApplication.getInstance().launchTime = Long.valueOf(targetId);
        }
		// 把当前uid，loginKey缓存
		userId2 = getUserId2();
		loginKey2 = getLoginKey();
		// Binding must happen before any @BindView field is touched; the listener set on messageEt
		// a few lines below depends on it.
		ButterKnife.bind(this);
		// The picker helper is configured before any image can be chosen; its results come back
		// through onActivityResult with request codes 1001 and 1309.
		photoUtil = new PhotoUtil();
		photoUtil.setImageType(ImageType.sendPic);
		photoUtil.setNeedUpload(false);
        faceUtil = new FaceUtil(this);
		// A finger-down on the text field closes the emoji panel; returning false lets the
		// EditText still take focus and raise the keyboard.
		messageEt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					faceOperationRl.setVisibility(View.GONE);
				}
				return false;
			}
		});
		setupInputWatcher();
		applyStatusBar(true);
        // Each time AndroidKeyboardHeight reports a bottom refresh, the fragment scrolls to its
        // last message so the keyboard does not cover it.
        keyboardHelper = new AndroidKeyboardHeight(this);
        keyboardHelper.setOnRefreshBottom(new AndroidKeyboardHeight.onRefreshBottom() {
            @Override
            public void refreshBottom() {
				if (conversationFragment!=null){
					conversationFragment.scrollToBottom("");
				}

            }
        });
		//注册eventbus（消息通知）
		EventBus.getDefault().register(this);

		initBaseData();
		// The config arrives later as key 2049 and is stored in SystemConfigHolder; until then the
		// checks below read whatever SystemConfigHolder already holds, hence the null checks on
		// getConfig().
		requestSystemConfig();

		setupRongClickListener();
		isLoginMale=isLoginUserMale();
		// A female user sees the voice-greet icon and asks the server for chat state (2048), whose
		// false reply opens a voice greet dialog that cannot be dismissed from outside; the gender
		// tag always shows the peer's opposite gender.
		if (!isLoginMale) {
		    ivVoiceImg.setVisibility(View.VISIBLE);
			ivGender.setImageResource(R.drawable.tag_male);
			tv_watch.setText("邀请他守护");
			requestChatInfo();
		} else {
			ivVoiceImg.setVisibility(View.GONE);
			ivGender.setImageResource(R.drawable.tag_female);
			ivRealMan.setVisibility(View.GONE);
			tv_watch.setText("守护她");
		}
		// With voice chat disabled for female users the voice button shows the keyboard icon, and
		// toggleVoiceInput refuses to switch.
		if(!isLoginMale&&!SystemConfigHolder.isVoiceChatEnabled()){
			imgChatVoice.setImageResource(R.drawable.btn_keyboard_36);
		}
		if (SystemConfigHolder.getConfig()!=null&&SystemConfigHolder.getConfig().getGiftSwitch() == 1) {
            send_gift_img.setVisibility(View.VISIBLE);
		}
		tvName.setText(title);
		// Loads the URL returned by UserStateManager's getGiftTip into ivMe and pushes the
		// logged-in uid, session key and that same URL to IMUtil.refreshUserInfo.
		ImageUtil.setCircleImage(UserStateManager.getInstance().getGiftTip(), ivMe);
		if (UserStateManager.getInstance() != null) {
			// 更新聊天用户信息
			IMUtil.refreshUserInfo(getUserId2(), UserStateManager.getInstance().getSessionKey(), UserStateManager.getInstance().getGiftTip());
		}
		// Profile (1010), unread gif gifts from history and the chat tip bar (1913) are requested
		// here; the intimacy request (2065) follows in onResume.
		requestUserDetail();
		messageDao = new MessageDao(ErliaoApplication.getInstance().getDatabase());
		loadHistoryMessages();
		requestMessageTip();
		// Places the free-call tip icon at a fifth of the screen width minus 10 px; on a 1080 px
		// wide screen that is 216 - 10 = 206 px from the left, 54 dp above the bottom.
		int preMargin = DisplayUtils.getScreenWidth(this) / 5;
		preMargin =preMargin-10;
		((RelativeLayout.LayoutParams)callFreeTipImg.getLayoutParams()).setMargins(preMargin,0,0, DisplayUtils.dip2px(this,54));
		if (SystemConfigHolder.getConfig() != null &&!TextUtils.isEmpty( SystemConfigHolder.getConfig().getChatMessageHint())) {
			conversationFragment.setChatMessageHint(SystemConfigHolder.getConfig().getChatMessageHint());
		}
	}
	/**
	 * 监听输入内容变化时的处理
	 */
	private void setupInputWatcher() {
		messageEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The send button tracks trimmed text, so input made only of spaces leaves it
				// disabled; the click handler checks the same condition again.
				if (messageEt.getText().toString().trim().toString().length() != 0){
					btnSendMsg.setEnabled(true);
				}else {
					btnSendMsg.setEnabled(false);
				}
			}
		});
	}
	/**
	 * Requests 10 history messages of the private conversation through IMUtil with -1 as the start
	 * id; the result is scanned only for gift animations, and errors are ignored.
	 */
	private void loadHistoryMessages(){
		IMUtil.getHistoryMessages(Conversation.ConversationType.PRIVATE,targetId,-1,10, new RongIMClient.ResultCallback() {
			@Override
			public void onSuccess(Object o) {
				handleHistoryMessages((List<Message>) o);
			}
			// Each GifCustomMessage not yet marked read is posted as what 3000; onHandleMessage
			// then plays only those whose getFromRoom() is 0.
			public void handleHistoryMessages(List<Message> list){
				for (int i = 0; i < list.size(); i++) {
					// 未读的动图礼物消息需要播放
					if (list.get(i).getContent() instanceof GifCustomMessage&&!list.get(i).getReceivedStatus().isRead()){
						android.os.Message message = android.os.Message.obtain();
                        message.what=3000;
                        message.obj=list.get(i).getContent();
						handler.sendMessage(message);
					}
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        ErliaoApplication.getInstance().launchTime = 0L;
		EventBus.getDefault().unregister(this);
		if (watchTimer!=null){
			watchTimer.cancel();
		}
		// Clears the notification kept from event 54, so a 2085 reply arriving later finds it null
		// and skips the extra update on it.
		informationNotification =null;

	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent event) {
		switch (event.getMessageEventCode ()) {
		case 4:
			requestUserDetail();
			break;
		case 47:
			startVideoCall();
			break;
		case 53:
			requestWatchList();
			break;
		case 54:
			// The event object carries the IM message id and the data carries the notification;
			// both are kept so the 2085 reply can rewrite that message's extra.
			messageId=(Integer)event.getMessageEventObject();
			informationNotification =(InformationNotificationMessage) event.getMessageEventData();
			// The length check keeps the substring below from throwing on a short extra.
			if (informationNotification != null&&informationNotification.getExtra().length()>=4) {
		    //获取通知消息的额外信息
				String extra = informationNotification.getExtra();
				// Keeps the last four characters of the extra; for an extra of "ab12cd34" the id
				// sent is "cd34".
				extra=extra.substring(extra.length()-4,extra.length());
				sendVoiceCodeRequest(extra);
			}
			break;
		case 55:
			requestVoiceGreet("2");
			break;
		case 46:
            CommTool.closeKeyBord(this, messageEt);
            // The gift dialog is built once and shared with the send_gift_img button, so whichever
            // path creates it first fixes its listener; the messageDao update in the button's
            // listener runs only if the button built it.
            if (sendGiftDialog == null) {
                sendGiftDialog = new SendGiftDialog(this, Long.valueOf(targetId), new SendGiftDialog.SendGiftListener() {
                    @Override
                    public void sendSuccess(GiftInfo data, int giftCount, int message_id) {
						// A successful send plays the animation locally, refreshes intimacy and
						// then sends the gift as an IM message to the peer.
						showGiftAnimation(data.getGifUrl(), data.getGifTime());
                        sendGiftDialog.dismiss();
						requestRoomStatus();
                        IMUtil.sendGiftMessage(data.getGifUrl(), data.getGifTime(), data.getGiftIcon(), data.getGiftName(), targetId, 0,"",0,"");
                    }
                }, -1, null);
            }
            sendGiftDialog.showSendGiftDialog();
			break;
		case 44:
			GiftInfo giftInfo = (GiftInfo)event.getMessageEventData();
			showGiftAnimation(giftInfo.getGifUrl(), giftInfo.getGifTime());
			break;
		case 45:
			MessageInfo msgInfo = (MessageInfo)event.getMessageEventObject();
			// Gift animations from the message event play only when this conversation's peer is
			// the sender or the receiver, a gift URL is present and no call is running (the call
			// screen plays its own gifts).
			if ((msgInfo.getFromUid() == Long.valueOf(targetId) || msgInfo.getToUid() == Long.valueOf(targetId))
					&& !TextUtils.isEmpty(msgInfo.getGiftUrl())
					&& !ErliaoApplication.getInstance().isInCall()) {
                showGiftAnimation(msgInfo.getGiftUrl(), msgInfo.getGiftTime());
			}
			break;
		case 56:
			Intent intent = new Intent(FakeConversationActivity.this, WithdrawRecordActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		case 57:
			requestRoomStatus();
			break;
		default:
			break;
		}
	}
    /**
     * Holds the last price text from the 2081 reply, shown as the body of the accept/decline
     * dialog.
     */
    String friendRequestText;

	/**
	 * Sends the four-character id taken from the notification extra to guardPriceUrl under key
	 * 2086; the WatchTipsBean reply opens the confirmation dialog in voice-guard mode.
	 */
	private void sendVoiceCodeRequest(String ids) {
		Log.d("fsdf",ids);
		ApiResponseHandler handler = new ApiResponseHandler(this,ApiUrls.guardPriceUrl, 2086);
		HashMap<String, Object> parms = new HashMap<>();
		parms.put("uid", userId2);
		parms.put("id",ids);
		parms.put("loginKey", loginKey2);
		parms.put("tid",targetId);
		handler.sendRequest(parms,0,null);
	}

	/**
	 * Stores the type first because the 2085 reply reads voiceGreetType to decide whether to mark
	 * the message; the gender sent is the opposite of the peer's, 2 when the peer's gender is 1
	 * and 1 otherwise.
	 */
	private void requestVoiceGreet(String type) {
    	voiceGreetType=type;
		ApiResponseHandler handler = new ApiResponseHandler(this,ApiUrls.addUserGuardUrl, 2085);
		HashMap<String, Object> parms = new HashMap<>();
		parms.put("uid", userId2);
		parms.put("loginKey", loginKey2);
		parms.put("tid",targetId);
		// otherUserInfo is read without a check, so this request needs the profile reply (1010) to
		// have set it.
		parms.put("gender", (otherUserInfo.getGender()==1?2:1));
		parms.put("type",type);
		handler.sendRequest(parms,0,null);

	}

	//守护卡请求
	private void requestWatchList() {
		ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.addUserGuardConfigUrl, 2082);
		HashMap<String, Object> parms = new HashMap<>();
		parms.put("uid", userId2);
		parms.put("loginKey", loginKey2);
		parms.put("tid", targetId);
		parms.put("gender", (otherUserInfo.getGender()==1?2:1));
		handler.sendRequest(parms, 0, null);
	}

	/**
	 * A single BigGiftAnimateView is added to parent_ll on first use, full width and wrap-content
	 * height; later calls only hand it another url and duration.
	 */
	private void showGiftAnimation(String url, int time) {
		if (bigGiftView == null) {
            bigGiftView = new BigGiftAnimateView(ErliaoApplication.getInstance().getApplicationContext());
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            parent_ll.addView(bigGiftView, mLayoutParams);
		}
		bigGiftView.addAnimationData(url, time);
	}

	/**
	 * 沉浸式
	 * @param isDarkMode
	 */
	public void applyStatusBar(boolean isDarkMode) {
		// The status bar is styled on every version, but the filler view is only sized on Lollipop
		// and above, to the status bar height, so content sits below it.
		StatusBarCompat.compat(this, isDarkMode);
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		View fillView = findViewById(R.id.fill_view);
		if (fillView != null) {
			ViewGroup.LayoutParams params = fillView.getLayoutParams();
			params.height = DisplayUtils.getStatusBarHeight();
		}
	}

	@SuppressLint("RestrictedApi")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back press while the emoji panel is open only hides the panel; super is skipped for
		// that press, so the activity does not close until the next back.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (faceOperationRl.getVisibility() == View.VISIBLE) {
				faceOperationRl.setVisibility(View.GONE);
				return false;
			}
			return super.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

    /**
     * ButterKnife routes clicks on all listed ids here; right_img, rl_user_info and tv_check_info
     * all open the peer's profile.
     */
    @OnClick({R.id.right_img, R.id.rl_user_info, R.id.tv_check_info, R.id.btn_send_msg, R.id.left_img,
            R.id.img_chat_face, R.id.img_chat_voice, R.id.call_img, R.id.send_pic_img, R.id.layout_follow,
            R.id.layout_watch, R.id.iv_close, R.id.voice_img, R.id.tv_add_friend, R.id.send_gift_img, R.id.tv_report,
            R.id.ll_intimacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_img:
            case R.id.rl_user_info:
            case R.id.tv_check_info:
                openUserDetail();
                break;
            case R.id.tv_add_friend:
                // Without the profile reply there is no friend state, so the tap only shows a
                // toast.
                if (null == userDetailInfo) {
                    ErliaoApplication.getInstance().handleScheme("数据异常，请重新进入页面尝试");
                    return;
                }
                // Friend flags handled: -2 and -1 allow an application, 0 is pending, 1 means
                // already friends and 2 means the peer has asked to add this user.
                switch (userDetailInfo.getFriendFlag()) {
                    case -2:
                    case -1:
                        // Applying needs both the config and the intimacy reply; if either is
                        // missing the tap does nothing.
                        if (null != systemConfig && null != intimacyInfo) {
                            // Example: with a minimum of 10 and an intimacy of 8, only the
                            // threshold toast appears and no dialog opens.
                            if (intimacyInfo.getIntimacy() < systemConfig.getAddFriendMinIntimacy()) {
                                ErliaoApplication.getInstance().handleScheme("添加好友需要亲密度" + systemConfig.getAddFriendMinIntimacy() + "°C或以上");
                                return;
                            }
                            // 申请添加好友弹窗
                            if (null == addFriendDialog) {
                                addFriendDialog = new CommDialog(this);
                            }
                            addFriendDialog.showDialogComm(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addFriendDialog.dismiss();
                                    // Confirming sends the friend application (2059), whose reply
                                    // marks the state pending and refreshes profile, chat state
                                    // and intimacy.
                                    requestFriendApply();
                                }
                            }, systemConfig.getAddFriendPriceTxt(), null, "取消", "确定", null, false);
                        } else {
                            return;
                        }
                        break;
                    case 0:
                        ErliaoApplication.getInstance().handleScheme("申请中，请耐心等待~~");
                        break;
                    case 1:
                        ErliaoApplication.getInstance().handleScheme("你们已经是好友啦~~");
                        break;
                    case 2:
                        // friendPriceDialog is only created on this path, and the 2081 reply shows
                        // it, so requestAddFriend relies on this branch having run first.
                        if (null == friendPriceDialog) {
                            friendPriceDialog = new CommDialog(this);
                        }
                        // A male user accepting a request is warned about the diamond price first,
                        // once the config (2049) has arrived. Otherwise the server's price text
                        // (2081) comes before the same accept/decline dialog.
                        if (isLoginMale && systemConfig != null) {
                            String content = "添加对方为好友需要花费" + systemConfig.getAddFriendPrice() + "钻石，好友间发文字消息钻石消耗永久免费";
                            friendPriceDialog.showDialogComm(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    friendPriceDialog.dismiss();
                                    FriendInfoHandler handler = new FriendInfoHandler(FakeConversationActivity.this, ApiUrls.updateFriendUrl, 2060);
                                    handler.addParam("tid", otherUserInfo.getUid());
                                    handler.addParam("type", 1);
                                    // The gender param comes from the user's stored gender: 1
                                    // stays 1 and any other value becomes 2.
                                    handler.addParam("gender", (UserInfoSharedPreference.getUserInfoInt(FakeConversationActivity.this, "gender", 1) != 1 ? 2 : 1));
                                    handler.sendEmpty();
                                }
                            }, content, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    friendPriceDialog.dismiss();
                                    FriendInfoHandler handler = new FriendInfoHandler(FakeConversationActivity.this, ApiUrls.updateFriendUrl, 2060);
                                    handler.addParam("tid", otherUserInfo.getUid());
                                    handler.addParam("type", 2);
                                    // Written the other way round from the accept branch but with
                                    // the same mapping: stored gender 1 gives 1, anything else
                                    // gives 2.
                                    handler.addParam("gender", (UserInfoSharedPreference.getUserInfoInt(FakeConversationActivity.this, "gender", 1) == 1 ? 1 : 2));
                                    handler.sendEmpty();
                                }
                            }, "拒绝", "同意", null, false);
                        } else {
                            // Without a male user and a loaded config, the server's price text is
                            // fetched first (2081) and the same accept/decline dialog opens from
                            // that reply.
                            requestAddFriend();
                        }
                        break;
                }
                break;
            case R.id.btn_send_msg: // 发送按钮
                if (TextUtils.isEmpty(messageEt.getText().toString().trim())) return;
                // sendType is set before the request because the 2016 reply uses it to choose what
                // to send; the button stays disabled until that reply or an error re-enables it.
                sendType = 1;
                btnSendMsg.setEnabled(false);
                sendChatMessage(0);
                break;
            case R.id.left_img:
            	IMUtil.clearTextMessageDraft(Conversation.ConversationType.PRIVATE, targetId, null);
                finish();
                break;
            case R.id.img_chat_face: // 表情
                // Opening the emoji panel first leaves voice mode so the text field is visible to
                // receive the emoji.
                if (pressVoiceTv.getVisibility() == View.VISIBLE) {
                    pressVoiceTv.setVisibility(View.GONE);
                    messageEt.setVisibility(View.VISIBLE);
                    imgChatVoice.setImageResource(R.drawable.btn_voice_36);
                }
                if (faceOperationRl.getVisibility() == View.GONE) {
                    CommTool.closeKeyBord(this, messageEt);
                    // The emoji grid is built once; its delete callback sends a DEL key event to
                    // emulate backspace at the caret.
                    if (!scrollFaceOperation.isInit()) {
                        scrollFaceOperation.init(this, screenWidth, new ScrollFaceOperationChat.EmojiSettingCallback() {
								@Override
								public void deleteFaceImage() {
									messageEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
								}

								@Override
								public void setFace(int i, int j) {
									insertFace(faceUtil.getFaceText(i, j));
								}
							});
                    }
                    faceOperationRl.setVisibility(View.VISIBLE);
                    scrollFaceOperation.setVisibility(View.VISIBLE);
                } else {
                    faceOperationRl.setVisibility(View.GONE);
                }
                break;
            case R.id.img_chat_voice: // 语音
                toggleVoiceInput();
                break;
            case R.id.call_img: // 通话按钮
                showCallOptionsDialog();
                hideCallFreeTips();
                break;
            case R.id.send_pic_img: // 发送图片
                // The stored flag defaults to -1; only 1, saved by the "do not show" button, skips
                // the warning dialog.
                boolean warnDialog = ((int) SharedPreferencesUtil.getData(this, "DO_NOT_SHOW_WARNING_DIALOG", -1)) != 1;
                if (warnDialog) {
                    NiceDialog.init()
                            .setLayoutId(R.layout.dialog_send_pic_warning)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                    holder.getView(R.id.tv_choose_pic).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            pickPhotoFromLibrary();
                                        }
                                    });
                                    holder.getView(R.id.tv_do_not_show).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SharedPreferencesUtil.saveData(FakeConversationActivity.this, "DO_NOT_SHOW_WARNING_DIALOG", 1);
                                            dialog.dismiss();
                                            pickPhotoFromLibrary();
                                        }
                                    });
                                }
                            }).setWidth(320).show(getSupportFragmentManager());
                } else {
                    pickPhotoFromLibrary();
                }
                break;
            case R.id.ll_intimacy:
                // Nothing opens until the intimacy reply (2065) has set intimacyInfo.
                if (null != intimacyInfo) {
                    IntimacyDialog.get()
                            .setText(intimacyInfo.getHint())
                            .setIntimacyValue(intimacyInfo.getIntimacyText())
                            .show(getSupportFragmentManager());
                }
                break;
            case R.id.send_gift_img:
                CommTool.closeKeyBord(this, messageEt);
                if (sendGiftDialog == null) {
                    sendGiftDialog = new SendGiftDialog(this, Long.valueOf(targetId), new SendGiftDialog.SendGiftListener() {
                        @Override
                        public void sendSuccess(GiftInfo data, int giftCount, int message_id) {
                            showGiftAnimation(data.getGifUrl(), data.getGifTime());
                            sendGiftDialog.dismiss();
                            requestRoomStatus();
                            IMUtil.sendGiftMessage(data.getGifUrl(), data.getGifTime(), data.getGiftIcon(), data.getGiftName(), targetId, 0,"",0,"");
							// Records a gift play state under a fresh random UUID after each send
							// made from this listener.
							messageDao.updateGiftPlayState(StringUtils.getRanUUID());
                        }
                    }, -1, null);
                }
                sendGiftDialog.showSendGiftDialog();
                break;
            case R.id.layout_follow:
                followUser();
                break;
            case R.id.layout_watch:
                // Guard options are sent with the peer's gender, so the tap is ignored until the
                // profile reply has set otherUserInfo.
                if (otherUserInfo == null) return;
                requestWatchList();
                break;
            case R.id.iv_close:
                rl_tips.setVisibility(View.GONE);
                break;
            case R.id.voice_img:
                // Voice greet needs the microphone; the dialog is opened only after the permission
                // is granted.
                PermissionRequester.requestAudio(FakeConversationActivity.this, new PermissionRequestCallback(FakeConversationActivity.this) {
                    @Override
                    public void onResult(boolean granted, List<String> permissions, List<String> deniedForEverPermissions) {
                        super.onResult(granted, permissions, deniedForEverPermissions);
                        if (granted) {
                            voiceGreetDialog = VoiceGreetBottomDialog.get().setContext(FakeConversationActivity.this)
                                    .setUid(getUserId2())
                                    .setTid(Long.valueOf(targetId))
                                    .setType(1)
                                    .setOnVoiceGreetListener(new VoiceGreetBottomDialog.onVoiceGreetListener() {
                                        @Override
                                        public void onSendVoiceMessage(String path, int duration,boolean isLocalPath) {
                                            // A local recording is sent at once as sendType 2; a
                                            // remote path is downloaded first and sent as sendType
                                            // 3 once the file is on disk.
                                            if (isLocalPath){
                                                voicePath = path;
                                                voiceDuration=duration;
                                                sendType = 2;
                                                voiceGreetDialog.dismiss();
                                                sendChatMessage(1);
                                            }else {
                                                voiceDuration=duration;
                                                sendType = 3;
                                                voiceGreetDialog.dismiss();
                                                downloadVoice(path);
                                            }
                                        }
                                        @Override
                                        public void onExitPage() {

                                        }
                                    })
                                    .setOutCancel(true)
                                    .show(getSupportFragmentManager());
                        }
                    }
                });
                break;
			case R.id.tv_report: // 举报
				if(otherUserInfo!=null){
					// The report screen gets the peer uid and type 0.
					startActivity(new Intent(this, ReportActivity.class).putExtra("tid", otherUserInfo.getUid()).putExtra("type", 0));
				}
				break;
        }
    }

    /**
     * Downloads a voice greeting into the app's external Downloads directory, then polls
     * DownloadManager from a Timer and sends the file as a voice message once it completes.
     */
    private void downloadVoice(String url) {
        LogDataUtils.log("开始下载");
        final DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,"chatVoiceDownload");
        // The id returned by enqueue is the only key to this download; the query below filters on
        // it so each poll reads just this row.
        final long downloadId=downloadManager.enqueue(request);
        final DownloadManager.Query query=new DownloadManager.Query();
        query.setFilterById(downloadId);
        final Timer timer=new Timer();
        // The task runs on the Timer's background thread, first immediately and then every 1000
        // ms; only the success case cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Cursor cursor=null;
                try {
                    cursor=downloadManager.query(query);
                    if(cursor!=null&&cursor.moveToFirst()){
                        int status= cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_PAUSED: {
                                Log.d("语音下载", "下载暂停:");
                                isDownloading = false;
                                break;
                            }
                            case DownloadManager.STATUS_PENDING:
                                Log.d("语音下载", "下载延迟:");
                                isDownloading = false;
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                Log.d("语音下载", "正在下载:");
                                isDownloading = true;
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                isDownloading = false;
                                Log.d("语音下载", "下载完成:");
                                // Above API 23 the path comes from the local URI column, which
                                // keeps newer versions off COLUMN_LOCAL_FILENAME, deprecated since
                                // API 24.
                                if (Build.VERSION.SDK_INT >23) {
                                    String downloadFileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
									if (downloadFileUri != null) {
										Uri path = Uri.parse(downloadFileUri);
										String filePath = path.getPath();
										voicePath=filePath;
										// Sets voicePath before asking the server; the 2016 reply
										// then sends that file with the duration stored when the
										// dialog returned.
										sendChatMessage(1);
										cursor.close();
									}
                                }else {
                                    String filePath= cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                                    voicePath=filePath;
									sendChatMessage(1);
									cursor.close();
                                }
                                timer.cancel();
                                break;
                            case DownloadManager.STATUS_FAILED:
                                Log.d("语音下载", "下载失败:");
                                isDownloading = false;
                                break;
                        }
                    }
                } finally {
                    // The finally block closes the cursor on every poll, including polls where the
                    // status switch did nothing.
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
        },0,1000);
    }
    /**
     * 切换语音和文字输入
     */
    private void toggleVoiceInput() {
        // Female users are refused voice input while voice chat is disabled in config; male users
        // are never blocked here.
        if (!isLoginMale && !SystemConfigHolder.isVoiceChatEnabled()) {
            ErliaoApplication.getInstance().handleScheme("请使用文字聊天");
            return;
        }
        if (pressVoiceTv.getVisibility() == View.GONE) {
            PermissionRequester.requestAudio(this, new PermissionRequestCallback(this) {
                @Override
                public void onResult(boolean granted, List<String> permissions, List<String> deniedForEverPermissions) {
                    super.onResult(granted, permissions, deniedForEverPermissions);
                    if(granted){
                        // The record listener is reattached each time voice mode opens; a finished
                        // recording stores path and duration and asks the server before sending.
                        pressVoiceTv.initListener(chatVoiceRecordView, FakeConversationActivity.this, new ChatVoiceButton.RecordVoiceListener() {
                            @Override
                            public void recordSuccess(String filePath, int voiceTime,String coinBack) {
                                voicePath = filePath;
                                voiceDuration = voiceTime;
                                //发送聊天消息
                                sendChatMessage(1);
                                sendType = 2;
                            }
                        });
                        CommTool.closeKeyBord(FakeConversationActivity.this, messageEt);
                        faceOperationRl.setVisibility(View.GONE);
                        pressVoiceTv.setVisibility(View.VISIBLE);
                        messageEt.setVisibility(View.GONE);
                        imgChatVoice.setImageResource(R.drawable.btn_keyboard_36);
                    }
                }
            });
        } else {
            pressVoiceTv.setVisibility(View.GONE);
            messageEt.setVisibility(View.VISIBLE);
            imgChatVoice.setImageResource(R.drawable.btn_voice_36);
            // Returning to text mode also reopens the keyboard on the text field.
            CommTool.openKeyBord(FakeConversationActivity.this, messageEt);
        }
    }
    /**
	 * 插入表情符，需要匹配文字内容
	 *
	 * @param emoji
	 */
	public void insertFace(String emoji) {
		String context = messageEt.getText().toString();
		if (context.trim().equals("")) {
			messageEt.setText(faceUtil.addSmileySpans(emoji));
			Editable e = messageEt.getText();
			Selection.setSelection(e, e.length());
		} else {
			int start = messageEt.getSelectionStart();
			Editable edit = messageEt.getEditableText();
			// start equal to the length means the caret is at the end, so appending gives the same
			// result as inserting there.
			if (start < 0 || start >= edit.length()) {
				messageEt.setText(faceUtil.addSmileySpans(messageEt.getText().toString() + emoji));
				Editable e = messageEt.getText();
				Selection.setSelection(e, e.length());
			} else {
				edit.insert(start, emoji);
				messageEt.setText(faceUtil.addSmileySpans(messageEt.getText()));
				Editable e = messageEt.getText();
				// Example: emoji text of length 4 inserted at position 2 of "abcd" leaves the
				// caret at 2 + 4 = 6.
				Selection.setSelection(e, start + emoji.length());
			}
		}
	}

    /**
     * 从相册选择照片
     */
    private void pickPhotoFromLibrary() {
    	// The config value from isSendImages is compared as a number against intimacy; with a
    	// threshold of 5 and intimacy 3 only a toast appears. Without an intimacy reply the check
    	// is skipped.
    	if(intimacyInfo!=null&&!(intimacyInfo.getIntimacy()>=SystemConfigHolder.getConfig().isSendImages())){
				ErliaoApplication.getInstance().handleScheme("发送图片需要亲密达到"+SystemConfigHolder.getConfig().isSendImages()+"°c");
				return;
			}
		// The gallery opens only after storage permission is granted; its result returns through
		// onActivityResult.
		PermissionRequester.requestStorage(this, new PermissionRequestCallback(this) {
			@Override
			public void onResult(boolean granted, List<String> permissions, List<String> deniedForEverPermissions) {
				super.onResult(granted, permissions, deniedForEverPermissions);
				if (granted) {
					photoUtil.getLibraryPhoto(FakeConversationActivity.this);
				}
			}
		});
    }

    /**
     * 关注用户
     */
    public void followUser(){
    	if(userDetailInfo==null){
    		ErliaoApplication.getInstance().handleScheme("请刷新数据后再操作");
    		return;
    	}
    	// The request key depends on the current follow flag, so handleResult can run the matching
    	// UI update without looking at the reply.
    	ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.followUrl,
    			userDetailInfo.isFollowFlag()?1016:1015);
		HashMap<String, Object> parms = new HashMap<>();
		parms.put("uid", getUserId2());
		parms.put("loginKey", getLoginKey());
		parms.put("tid", otherUserInfo.getUid());
		parms.put("flag", userDetailInfo.isFollowFlag()?0:1);
		handler.sendRequest(parms, 0, null);

    }

	/**
	 * 申请添加好友操作
	 */
	public void requestAddFriend() {
		ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.addFriendPriceTxtUrl, 2081);
		HashMap<String, Object> parms = new HashMap<>();
		parms.put("uid", getUserId2());
		parms.put("loginKey", getLoginKey());
		parms.put("tid", otherUserInfo.getUid());
		handler.sendRequest(parms, 0, null);
	}
    /**
     * Opens the peer's profile from targetId alone; the UserBaseInfo carries only the uid, plus a
     * fromMessage flag on the intent.
     */
    private void openUserDetail() {
    	UserBaseInfo info= new UserBaseInfo();
    	info.setUid(Long.valueOf(targetId));
    	Intent intent=new Intent(this,UserDetailActivity.class);
    	intent.putExtra("userBaseInfo",info);
    	intent.putExtra("fromMessage",true);
    	intent.putExtra("uid",Long.valueOf(targetId));
    	startActivity(intent);
	}

	/**
	 * Despite the name, the reply to addFriendUrl under key 2065 is an IntimacyInfo; it is sent
	 * with the user's own gender, 1 for male and 2 otherwise.
	 */
	private void requestRoomStatus(){

		FriendInfoHandler handler = new FriendInfoHandler(this, ApiUrls.addFriendUrl, 2065);
		handler.addParam("tid",targetId);
		handler.addParam("gender", (isLoginMale?1:2));
		handler.sendEmpty();
	}

    @Override
    protected void onResume() {
        super.onResume();
		requestRoomStatus();
    }

    @Override
	public void handleResult(Object requestResult, Object dataObject, Object paramObject, Object arrayObject, int requestKey,
			int currentTotalCount, int currentLoadCount, int totalCount) {
		switch (requestKey) {
			case 2065: {
				// The close-on-null rule applies to every key in this group, including 2016, so a
				// null reply to any message send closes the conversation.
				if (requestResult == null) {
					ErliaoApplication.getInstance().handleScheme("数据返回错误");
					finish();
				} else {
					android.os.Message msg = new android.os.Message();
					msg.what = 2065;
					msg.obj = requestResult;
					handler.sendMessage(msg);
				}
			}
			break;
			case 2048: {
				if (requestResult == null) {
					ErliaoApplication.getInstance().handleScheme("数据返回错误");
					finish();
				} else {
					android.os.Message msg = new android.os.Message();
					msg.what = 2048;
					msg.obj = requestResult;
					handler.sendMessage(msg);
				}
			}
			break;
			case 2082: {
				if (requestResult == null) {
					ErliaoApplication.getInstance().handleScheme("数据返回错误");
					finish();
				} else {
					android.os.Message msg = new android.os.Message();
					msg.what = 2082;
					msg.obj = requestResult;
					handler.sendMessage(msg);
				}
			}
			break;
			case 80001: {
				if (requestResult == null) {
					ErliaoApplication.getInstance().handleScheme("数据返回错误");
					finish();
				} else {
					android.os.Message msg = new android.os.Message();
					msg.what = 80001;
					msg.obj = requestResult;
					handler.sendMessage(msg);
				}
			}
			break;
			case 1913: {
				if (requestResult == null) {
					ErliaoApplication.getInstance().handleScheme("数据返回错误");
					finish();
				} else {
					android.os.Message msg = new android.os.Message();
					msg.what = 1913;
					msg.obj = requestResult;
					handler.sendMessage(msg);
				}
			}
			break;
			case 1010: {
				if (requestResult == null) {
					ErliaoApplication.getInstance().handleScheme("数据返回错误");
					finish();
				} else {
					android.os.Message msg = new android.os.Message();
					msg.what = 1010;
					msg.obj = requestResult;
					handler.sendMessage(msg);
				}
				break;
			}
			case 2086:{
				if (requestResult == null) {
					ErliaoApplication.getInstance().handleScheme("数据返回错误");
					finish();
				} else {
					android.os.Message msg = new android.os.Message();
					msg.what = 2086;
					msg.obj = requestResult;
					handler.sendMessage(msg);
				}
				break;
			}
			case 2085:{
				if (requestResult == null) {
					ErliaoApplication.getInstance().handleScheme("数据返回错误");
					finish();
				} else {
					android.os.Message msg = new android.os.Message();
					msg.what = 2085;
					msg.obj = requestResult;
					handler.sendMessage(msg);
				}
				break;
			}
        // Follow replies are not read; after 1000 ms the handler updates the button and the stored
        // flag from the request key alone.
        case 1015:
            handler.sendEmptyMessageDelayed(1015, 1000);
            break;
        case 1016:
            handler.sendEmptyMessageDelayed(1016, 1000);
            break;
		case 2059:
			if (null == requestResult) {
				ErliaoApplication.getInstance().handleScheme("数据返回错误");
				finish();
			} else {
				android.os.Message msg = new android.os.Message();
				msg.what = 2059;
				msg.obj = requestResult;
				handler.sendMessage(msg);
			}
			break;
		// A friend accept or decline reply is not inspected; the profile is simply fetched again
		// to show the new friend state.
		case 2060:
			requestUserDetail();
			break;
		case 2049:
			if (null == requestResult) {
				ErliaoApplication.getInstance().handleScheme("数据返回错误");
				finish();
			} else {
				android.os.Message msg = new android.os.Message();
				msg.what = 2049;
				msg.obj = requestResult;
				handler.sendMessage(msg);
			}
			break;
		case 2083:
			if (null == requestResult) {
				ErliaoApplication.getInstance().handleScheme("数据返回错误");
				finish();
			} else {
				android.os.Message msg = new android.os.Message();
				msg.what = 2083;
				msg.obj = requestResult;
				handler.sendMessage(msg);
			}
			break;
		case 2016:
			if (null == requestResult) {
				ErliaoApplication.getInstance().handleScheme("数据返回错误");
				finish();
			} else {
				android.os.Message msg = new android.os.Message();
				msg.what = 2016;
				msg.obj = requestResult;
				handler.sendMessage(msg);
			}
			break;
		case 2050:
			if (null == requestResult) {
				ErliaoApplication.getInstance().handleScheme("数据返回错误");
				finish();
			} else {
				android.os.Message msg = new android.os.Message();
				msg.what = 2050;
				msg.obj = requestResult;
				handler.sendMessage(msg);
			}
			break;
		case 2081:
			if (null == requestResult) {
				ErliaoApplication.getInstance().handleScheme("数据返回错误");
				finish();
			} else {
				android.os.Message msg = new android.os.Message();
				msg.what = 2081;
				msg.obj = requestResult;
				handler.sendMessage(msg);
			}
			break;
			default:
			break;
			}
	}

	@Override
	public void onHandleMessage(android.os.Message msg) {
		switch (msg.what) {
			case 3:
				// Each tick lowers the count first and reschedules only while it stays positive;
				// starting at 3 the text shows 2, 1 and then hides at 0.
				countDownSeconds--;
				updateCountDownText();
				if (countDownSeconds > 0) {
					handler.sendEmptyMessageDelayed(3, 1000);
				}
				break;
			case 3000:
				GifCustomMessage content = (GifCustomMessage) msg.obj;
				// Only gifts whose getFromRoom() is 0 play here.
				if (content.getFromRoom() == 0) {
					showGiftAnimation(content.getUrl(), content.getTime());

				}
				break;
			case 1010: {
				if(msg.obj == null) {
					ErliaoApplication.getInstance().handleScheme("数据返回错误");
					finish();
					return;
				}
				userDetailInfo = (UserDetailInfo) msg.obj;
				// The WeChat icon is hidden for peers whose gender is 1, and its image reflects
				// getWeChatIdState().
				if (userDetailInfo.getUser().getGender() == 1) {
					ivSetWeChat.setVisibility(View.GONE);
				} else {
					ivSetWeChat.setVisibility(View.VISIBLE);
				}
				if (userDetailInfo.getWeChatIdState() == 1) {
					ivSetWeChat.setImageResource(R.mipmap.icon_set_we_chat);
				} else {
					ivSetWeChat.setImageResource(R.mipmap.icon_no_set_we_chat);
				}

					guardTime = userDetailInfo.getGuardTime();//守护时间（分钟）
					// 守护开关打开或已有守护时间时显示
					if (SystemConfigHolder.getConfig().getUserGuardSwitch() == 1
							|| (guardTime > 0)) {
						layout_watch.setVisibility(View.VISIBLE);

						if (guardTime > 0) { // 已守护
							// 守护时间不超过一天的时候开始计时
							long timeMin = 1440 ;   // 一整天的时间
						    // Guard time is in minutes: 90 starts a one-minute countdown, 2000
						    // shows a fixed text, and 180000 or more hides the guard entry.
						    if (guardTime <= timeMin) {
                                String guType = DateUtil.getDayTime(guardTime);
                                tv_watch.setText(guType);
                                // Once created the timer field stays set, so a later profile
                                // refresh does not start a second ticking timer.
                                if (watchTimer == null) {
                                    watchTimer = new Timer();
                                    TimerTask task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            // The TimerTask runs on a background thread, so the
                                            // decrement and label changes are moved to the UI
                                            // thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    guardTime--;
                                                    if (guardTime == 0) {
                                                        if (!isLoginMale) {
                                                            tv_watch.setText("邀请他守护");
                                                        } else {
                                                            tv_watch.setText("守护她");
                                                        }
                                                        watchTimer.cancel();
                                                    } else {
                                                        String guType = DateUtil.getDayTime(guardTime);
                                                        tv_watch.setText(guType);
                                                    }
                                                }
                                            });
                                        }
                                    };
                                    // The first tick fires after a full minute, matching
                                    // minute-based guardTime.
                                    watchTimer.schedule(task, 60000, 60000);
                                }
                            } else if (guardTime >= 180000){
								layout_watch.setVisibility(View.GONE);
							} else {
								String guType = DateUtil.getDayTime(guardTime);
								tv_watch.setText(guType);
							}
						} else {
							if (!isLoginMale) {
							    layout_watch.setVisibility(View.VISIBLE);
								tv_watch.setText("邀请他守护");
							} else {
							    layout_watch.setVisibility(View.VISIBLE);
								tv_watch.setText("守护她");
							}
						}
					} else {
						layout_watch.setVisibility(View.GONE);
					}


				IMUtil.refreshUserInfo(userDetailInfo.getUser().getUid(), userDetailInfo.getUser().getName(), userDetailInfo.getUser().getHead());
				// 加好友选项
				if(1 == SystemConfigHolder.getFriendApplySwitch()) { // 好友申请功能全局开关
                    switch (userDetailInfo.getFriendFlag()) {
							case -2:
						                break;
						case -1:
                            if (isLoginMale) {
                                tv_text_tip.setText("发文字消息钻石消耗永久免费");
                                // Male users see the friend price from the profile in the button,
                                // female users see the plain label.
                                tvAddFriend.setText("加好友|" + userDetailInfo.getFriendPriceStr() + "钻");
                            } else {
                                tv_text_tip.setText("发文字消息钻石消耗永久免费");
                                tvAddFriend.setText("加好友");
                            }
                            break;
                        case 0:
                            tv_text_tip.setText("发文字消息钻石消耗永久免费");
                            tvAddFriend.setText("申请中");
                            break;
                        case 1:
                            rlAddFriend.setVisibility(View.GONE);
                            break;
                        case 2:
                            if (isLoginMale) {
                                tv_text_tip.setText("对方请求添加您为好友");
                                tvAddFriend.setText("同意|" + userDetailInfo.getFriendPriceStr());
                            } else {
                                tv_text_tip.setText("对方请求添加您为好友");
                                tvAddFriend.setText("同意");
                            }
                            break;
                    } } else {
                    rlAddFriend.setVisibility(View.GONE);
                }

				// otherUserInfo is only set when the user object has a non-zero uid; calls, guard
				// and friend requests read it later without checks.
				if(userDetailInfo.getUser() != null) {
					if(userDetailInfo.getUser().getUid() != 0) {
						otherUserInfo = userDetailInfo.getUser();
						// For peers whose gender is 1 the city is set but the location view is
						// hidden.
						if(otherUserInfo.getGender() == 1) {
							tvLocation.setText(otherUserInfo.getCity());
							tvLocation.setVisibility(View.GONE);
						}
						tvAge.setText(String.valueOf(otherUserInfo.getAge()));
						updateFollowButton(userDetailInfo.isFollowFlag());

								ImageUtil.setCircleImage(otherUserInfo.getHead(), ivOther);
								if ( otherUserInfo!= null && !TextUtils.isEmpty(otherUserInfo.getHead())) {
									 Glide.with(this).load(otherUserInfo.getHead()).into(cirUser);
			                     }
					}
				}
				if(userDetailInfo.getIntimacyInfo() != null) {
					tvIntimacyValue.setText(userDetailInfo.getIntimacyInfo().getIntimacyText());
					// Zero intimacy shows the grey value with the black icon; any other value
					// shows red text with the SVGA view. The 2065 reply applies the same styling.
					if(userDetailInfo.getIntimacyInfo().getIntimacy() == 0) {
						ivBlackIntimacy.setVisibility(View.VISIBLE);
						sivIntimacy.setVisibility(View.GONE);
						tvIntimacyValue.setTextColor(Color.parseColor("#555555"));
					} else {
						ivBlackIntimacy.setVisibility(View.GONE);
						sivIntimacy.setVisibility(View.VISIBLE);
						tvIntimacyValue.setTextColor(Color.parseColor("#FF4956"));
					}
				}

				List<SimpleDraweeView> views = new ArrayList<>();
				views.add(simpleDraweeView1);
				views.add(simpleDraweeView2);
				views.add(simpleDraweeView3);
				views.add(simpleDraweeView4);
				// At most four photos are shown, one per SimpleDraweeView; extra photos are only
				// reachable through the browser opened on tap.
				if(userDetailInfo.getPhoteList() != null && userDetailInfo.getPhoteList().size() > 0) {
					for(int i = 0; i < userDetailInfo.getPhoteList().size(); i++) {
						if(i < 4) {
							ImageUtil.loadWebpImage(userDetailInfo.getPhoteList().get(i).getPic(),views.get(i));
							// The index is copied to a final local so each click listener opens
							// the photo it was bound to.
							final  int  photoIndex=i;
							views.get(i).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									openPhotoBrowser(userDetailInfo.getPhoteList().get(photoIndex).getPic(), userDetailInfo.getPhoteList());
								}
							});
						}
					}
				}

				// The new-comer card flag starts the bouncing free-call icon; without it the icon
				// and its animators are stopped.
				if(userDetailInfo.isNewComerCardFlag()){
					initCallFreeTips();
				}else {
					hideCallFreeTips();
				}

				if (null != userDetailInfo) { // 状态为0表示在线，否则离线

					// Status 0 means online, which shows the indicator.
					if (userDetailInfo.getUser().getStatus() == 0) {
						ivOnlineStatus.setVisibility(View.VISIBLE);
					} else {
						ivOnlineStatus.setVisibility(View.GONE);
					}
				}
			}
			break;
			// 守护
			case 2082: {
			    // The guard option list goes to the bottom dialog, which itself rejects an empty
			    // list.
			    List<WatchListBean>list = (List<WatchListBean>) msg.obj;
				if (msg.obj == null) {
					return;
				}
				showWatchGiftDialog(list);
			}
			break;
			case 80001: {
				List<WatchListBean>list = (List<WatchListBean>) msg.obj;
				if (msg.obj == null) {
					return;
				}
				// Only the first option is used: its jewel price, id and day text fill the
				// confirmation dialog, so the list is expected to be non-empty.
				showWatchDetailDialog(null,0,list.get(0).getJewel(), list.get(0).getId(),list.get(0).getDay(), null);
			}
			break;
			case 2065: {
				intimacyInfo = (IntimacyInfo) msg.obj;
				if(null != intimacyInfo) {
					tvIntimacyValue.setText(intimacyInfo.getIntimacyText());
					if(intimacyInfo.getIntimacy() == 0) {
						ivBlackIntimacy.setVisibility(View.VISIBLE);
						sivIntimacy.setVisibility(View.GONE);
						tvIntimacyValue.setTextColor(Color.parseColor("#555555"));
					} else {
						ivBlackIntimacy.setVisibility(View.GONE);
						sivIntimacy.setVisibility(View.VISIBLE);
						tvIntimacyValue.setTextColor(Color.parseColor("#FF4956"));
					}
				}
			}
			break;

			case 1913: {
				if (msg.obj!=null){
					// The notices list is also cached in preferences under the guide URL before
					// the tip bar is rebuilt.
					chatTipInfo = (ChatMessageTipInfo) msg.obj;
					// 缓存信息
					AppConfigSharedPreferences.setGuideUrl(FakeConversationActivity.this, chatTipInfo.getAnchorNoticesList());
				}else {
					chatTipInfo=null;
				}
                updateTipBar();
			}
			break;

			case 2016: {
				requestRoomStatus();
				String chatExtra = (String) msg.obj;
				// The server has approved the send, and the chat extra from its reply goes with
				// the IM message; text is read from the field when this reply arrives, not when
				// the button was tapped.
				if (sendType == 1) {
					IMUtil.sendTextMessage(messageEt.getText().toString(), targetId, chatExtra);
					btnSendMsg.setEnabled(true);
					messageEt.setText("");
				} else if (sendType == 2) {
					IMUtil.sendVoiceMessage(voicePath, targetId, voiceDuration, chatExtra);
				} else if (sendType == 3 && voiceGreetDialog != null) {
					IMUtil.sendVoiceMessage(voicePath, targetId, voiceDuration, chatExtra);
				} else if (sendType == 4) {
					IMUtil.sendImageMessage(imagePath, targetId, chatExtra);
				}
			}
			break;

			case 2048: {
				// A false reply opens a voice greet dialog that cannot be closed by tapping
				// outside; leaving it finishes the whole chat screen.
				if (!(Boolean) msg.obj) {
					voiceGreetDialog = VoiceGreetBottomDialog.get().setContext(this)
							.setUid(getUserId2())
							.setTid(Long.valueOf(targetId))
							.setType(1)
							.setOnVoiceGreetListener(new VoiceGreetBottomDialog.onVoiceGreetListener() {
								@Override
								public void onSendVoiceMessage(String path, int duration, boolean isLocalPath) {
									if (isLocalPath) {
										voicePath = path;
										voiceDuration = duration;
										sendType = 2;
										voiceGreetDialog.dismiss();
										sendChatMessage(1);
									} else {
										voiceDuration = duration;
										sendType = 3;
										voiceGreetDialog.dismiss();
										downloadVoice(path);
									}
								}

								@Override
								public void onExitPage() {
									finish();
								}
							})
							.setOutCancel(false)
							.show(getSupportFragmentManager());
				}
			}
			break;

			case 2050: {
				List statusList = (List) msg.obj;
				// Only the first status entry counts: 0 shows the online indicator, and a null or
				// empty list hides it.
				if (statusList != null && !statusList.isEmpty() && ((UserStatus) statusList.get(0)).getStatus() == 0) {
					ivOnlineStatus.setVisibility(View.VISIBLE);
				} else {
					ivOnlineStatus.setVisibility(View.GONE);
				}
			}
			break;

			case 2086: {
				WatchTipsBean wtb = (WatchTipsBean) msg.obj;
				// messageId is passed as tips, so when it is positive the confirm button takes the
				// voice-guard path with a balance check.
				showWatchDetailDialog(wtb,messageId,0,0,null,wtb.getTips());
			}
			break;
			case 2085: {
					// Only a type "1" greet tied to a real message id marks success; the message
					// extra and the kept notification both become "3".
					if (messageId>0&&voiceGreetType.equals("1")) {
						ToastUtils.show("守护成功");
						RongIMClient.getInstance().setMessageExtra(messageId,"3",null);
						if (informationNotification !=null){
							informationNotification.setExtra("3");
						}
					}
			}
			break;
			case 1015: {
				// Updates the cached fan count, the button and the stored follow flag, so the next
				// tap sends the opposite request.
				otherUserInfo.setFansNum(otherUserInfo.getFollowNum()+1);
				updateFollowButton(true);
				userDetailInfo.setFollowFlag(true);
				ErliaoApplication.getInstance().handleScheme("关注成功");
				break;
			}
			case 1016: {
				otherUserInfo.setFansNum(otherUserInfo.getFollowNum()-1);
				updateFollowButton(false);
				userDetailInfo.setFollowFlag(false);
				ErliaoApplication.getInstance().handleScheme("取消关注成功");
				break;
			}
		case 2059:
			requestChatInfo();
			ErliaoApplication.getInstance().handleScheme("发送添加好友请求成功");
			// The pending flag is set locally at once so a tap before the profile refresh shows
			// the waiting toast.
			userDetailInfo.setFriendFlag(0);
			requestUserDetail();
            requestRoomStatus();
			break;
		case 2049:
			// The 2049 reply is raw JSON text, parsed here; a parse result of null stops before
			// anything is stored.
			systemConfig = GsonTools.fromJson((String) msg.obj, SystemConfig.class);
			if(null == systemConfig) {
				return;
			}
			// Stored globally so checks elsewhere, such as the image threshold and guard switch,
			// read this config.
			SystemConfigHolder.setConfig(systemConfig); // 系统设置全局配置赋值
			if (!TextUtils.isEmpty(systemConfig.getChatPageRemind())) {
				rl_tips.setVisibility(View.VISIBLE);
				tv_tip.setText(systemConfig.getChatPageRemind());
			} else{
				rl_tips.setVisibility(View.GONE);
			}

			break;
       case 2081:
            friendRequestText = (String)  msg.obj;
            // The dialog opens only when the price text arrived and the profile is loaded, since
            // both buttons send the peer uid.
            if(friendRequestText != null && null != otherUserInfo) {
                friendPriceDialog.showDialogComm(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        friendPriceDialog.dismiss();
                        FriendInfoHandler handler = new FriendInfoHandler(FakeConversationActivity.this, ApiUrls.updateFriendUrl, 2060);
                        handler.addParam("tid", otherUserInfo.getUid());
                        handler.addParam("type", 1);
                        handler.addParam("gender", (UserInfoSharedPreference.getUserInfoInt(FakeConversationActivity.this, "gender", 1) != 1 ? 2 : 1));
                        handler.sendEmpty();
                    }
                }, friendRequestText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        friendPriceDialog.dismiss();
                        FriendInfoHandler handler = new FriendInfoHandler(FakeConversationActivity.this, ApiUrls.updateFriendUrl, 2060);
                        handler.addParam("tid", otherUserInfo.getUid());
                        handler.addParam("type", 2);
                        handler.addParam("gender", (UserInfoSharedPreference.getUserInfoInt(FakeConversationActivity.this, "gender", 1) == 1 ? 1 : 2));
                        handler.sendEmpty();
                    }
                }, "拒绝", "同意", null, false);
            }
           break;
		}
	}
	/**
	 * Shows guard options from a list where only the first entry is used; an empty list gives a
	 * toast and a dialog already on screen is not opened twice.
	 */
	private void showWatchGiftDialog(final List<WatchListBean> list) {
		if (list==null|| list.size()==0){
			ToastUtils.show("数据出错了，请稍后再试");
			return;
		}
		if ( watchGiftDialog != null && watchGiftDialog.isShowing()){
			return;
		}
		watchGiftDialog = new Dialog(this, R.style.MyDialogStyle);
		View inflate = View.inflate(ErliaoApplication.getInstance(), R.layout.dialog_watch_gift, null);
		watchGiftDialog.setContentView(inflate);
		Window window = watchGiftDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimationBottom);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		watchGiftDialog.show();
		ImageView iv_head = (ImageView) watchGiftDialog.findViewById(R.id.iv_head);
		// The peer avatar is read from otherUserInfo, so this needs the profile reply.
		ImageUtil.setCircleImage(otherUserInfo.getHead(),iv_head);
		TextView tv_watch_title = (TextView) watchGiftDialog.findViewById(R.id.tv_watch_title);
		TextView tv_watch_content = (TextView) watchGiftDialog.findViewById(R.id.tv_watch_content);
		TextView tv_four_day = (TextView) watchGiftDialog.findViewById(R.id.tv_four_day);
		tv_four_day.setText(list.get(0).getGuardTxt());
		TextView tv_four = (TextView) watchGiftDialog.findViewById(R.id.tv_four);
		tv_watch_content.setText(SystemConfigHolder.getConfig().getGuardTxt());

		if (isLoginMale){
			tv_watch_title.setText("为她守护");
			tv_four.setText("消耗"+list.get(0).getJewel()+"钻石");
		}else {
			tv_watch_title.setText("邀请他守护");
			tv_four.setText("可获得"+list.get(0).getScore()+"魅力");
		}
		watchGiftDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				watchGiftDialog.dismiss();
			}
		});
		watchGiftDialog.findViewById(R.id.layout_watch_four).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLoginMale){//是否是男的
					// Recharge is offered only when both paid and free jewels are below the price;
					// with price 100, paid 50 and free 120 the guard goes ahead.
					if ((list.get(0).getUserjewel()<list.get(0).getJewel()) && (list.get(0).getUserfreeJewel()<list.get(0).getJewel())){
						showRechargeDialog();
						watchGiftDialog.dismiss();
					}else {
						// A male user is not charged here; this re-fetches the options under key
						// 80001 to open the price confirmation dialog.
						requestGuardWithJewel();
					}
				}else {//女的不要钻石
					// Female users skip any balance check and send the first option's id directly.
					int id = list.get(0).getId();
					requestGuardById(id);
					watchGiftDialog.dismiss();
				}

			}
		});
	}

	private void requestGuardWithJewel() {
		ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.addUserGuardConfigUrl, 80001);
		HashMap<String, Object> parms = new HashMap<>();
		parms.put("uid", userId2);
		parms.put("loginKey", loginKey2);
		parms.put("tid",targetId);
		parms.put("gender",(otherUserInfo.getGender()==1?2:1));
		handler.sendRequest(parms,0,null);
	}

	/**
	 * Two modes: tips above 0 is a voice guard from a notification, with server text and balance
	 * data in wtb; otherwise the text is built from jewel and date and confirming guards by id.
	 */
	private void showWatchDetailDialog(final WatchTipsBean wtb, final int tips, int jewel, final int id, String date, String content) {
		if (null != tipDialog && tipDialog.isShowing()){
			return;
		}
		tipDialog = new Dialog(this, R.style.MyDialogStyle);
		View inflate = View.inflate(ErliaoApplication.getInstance(), R.layout.dialog_watch_detail_tips, null);
		tipDialog.setContentView(inflate);
		Window window = tipDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.AnimationBottom);
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		tipDialog.show();
		final TextView tv_content = (TextView) tipDialog.findViewById(R.id.tv_content);
		// Without server text the prompt is built from price and day text, for example 100 jewels
		// and "7天" go into the sentence.
		if (content==null){
			tv_content.setText("确定要花费"+jewel +"钻石守护她"+date+"吗？\n开通守护不存在解锁任何内容");
		}else {
			tv_content.setText(content);
		}
		tipDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
		tipDialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tips>0){// tips>0 来自 im 消息通知栏里的声音守护
					if ((wtb.getUserjewel()<wtb.getJewel()) && (wtb.getUserfreeJewel()<wtb.getJewel())){ // 判断剩余可用的钻石数和免费的钻石数
						showRechargeDialog();
					}else {
						requestVoiceGreet("1");
					}
				}else{
					requestGuardById(id);
				}
				// Confirming closes both this dialog and the option dialog underneath, if that one
				// exists.
				tipDialog.dismiss();
				if (watchGiftDialog!=null){
					watchGiftDialog.dismiss();
				}
			}
		});


	}

	/**
	 * Sends the chosen guard option id under key 2083 with the peer's opposite gender, as the
	 * other guard requests do.
	 */
	private void requestGuardById(int id) {
		ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.addUserGuardByIdUrl, 2083);
		HashMap<String, Object> parms = new HashMap<>();
		parms.put("uid", userId2);
		parms.put("loginKey", loginKey2);
		parms.put("tid",targetId);
		parms.put("id",id);
		parms.put("gender", (otherUserInfo.getGender()==1?2:1));
		handler.sendRequest(parms,0,null);
	}

	/**
	 * Rebuilds the tip bar from chatTipInfo: no info hides every part; a positive countdown shows
	 * the missed-call text with a ticking timer; otherwise new-comer tips take priority over auth
	 * tips.
	 */
	private void updateTipBar() {
		if (chatTipInfo==null){
            tipLl.setVisibility(View.GONE);
            tip_tv_2.setVisibility(View.GONE);
            count_down_tv.setVisibility(View.GONE);
            return ;
        }
        // Pending ticks are removed before restarting so two countdowns never run at once after a
        // second 1913 reply.
        handler.removeMessages(3);
        countDownSeconds =chatTipInfo.getCountDownTime();
        if (countDownSeconds>0){
            tipLl.setVisibility(View.GONE);
            tip_tv_2.setVisibility(View.VISIBLE);
            count_down_tv.setVisibility(View.VISIBLE);
            // A default missed-call sentence is used when the server sends none.
            String missedTips =chatTipInfo.getMissedTips()==null?"有未接听通话，在24小时内回拨，不会影响接通率" :chatTipInfo.getMissedTips();
            tip_tv_2.setText(missedTips);
            updateCountDownText();
            handler.sendEmptyMessageDelayed(3,1000);
        }else {
            tip_tv_2.setVisibility(View.GONE);
            count_down_tv.setVisibility(View.GONE);
            tipLl.setVisibility(View.GONE);
            // The single action button is reused: for new-comer tips it starts a video call, for
            // auth tips it opens the guide dialog with the notices list.
            if (!StringUtils.isBlank(chatTipInfo.getNewComerTips())) {
                tipLl.setVisibility(View.VISIBLE);
                auth_tv.setText("马上使用");
                tip_tv_1.setText(chatTipInfo.getNewComerTips());
                auth_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startVideoCall();
                    }
                });
            } else if (!StringUtils.isBlank(chatTipInfo.getAuthTips())) {
                tipLl.setVisibility(View.VISIBLE);
                auth_tv.setText("立即认证");
                tip_tv_1.setText(chatTipInfo.getAuthTips());
                auth_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chatTipInfo != null && chatTipInfo.getAnchorNoticesList() != null
                                && chatTipInfo.getAnchorNoticesList().size() > 0) {

                            if (authGuideDialog == null) {
                                authGuideDialog = new AuthGuideDialog(FakeConversationActivity.this);
                            }
                            authGuideDialog.showDialogComm(chatTipInfo.getAnchorNoticesList());
                        }
                    }
                });
            }
        }
    }
    /**
     * The count is cast to int for TimeUtils.showTime; at 0 or below both countdown views are
     * hidden instead.
     */
    private void updateCountDownText(){
        if (countDownSeconds>0){
            count_down_tv.setText("倒计时  "+ TimeUtils.showTime((int) countDownSeconds));
        }else {
            tip_tv_2.setVisibility(View.GONE);
            count_down_tv.setVisibility(View.GONE);
        }
    }
	// 改变关注按钮的样式
    public void updateFollowButton(boolean flag){
    	if(flag){
    		follow_img.setVisibility(View.GONE);
			tv_follow.setText("已关注");
		}else{
			follow_img.setVisibility(View.VISIBLE);
			tv_follow.setText("关注");
		}
    }

	/**
	 * 查看大图
	 * @param url
	 */
	private void openPhotoBrowser(String url, List<PhotoInfo> list) {
		if(list == null) return;
		ArrayList<String> arrayList = new ArrayList<>();
		for(PhotoInfo information : list) {
			arrayList.add(information.getPic());
		}
		Intent intent = new Intent(this, BrowseImgActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("list", arrayList);
		startActivity(intent);
	}

	@Override
	public void handleErrorInfo(final String errorMsg, Object paramObject, int requestKey, int currentTotalCount,
			int currentLoadCount, int totalCount) {
		super.handleErrorInfo(errorMsg, paramObject, requestKey, currentTotalCount, currentLoadCount, totalCount);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A balance error opens the recharge dialog only for male users; an exact match of
				// the ban text closes the chat after the toast.
				if ((errorMsg.contains("余额不足")) && isLoginMale) {
					btnSendMsg.setEnabled(true);
					showRechargeDialog();
				}else if (errorMsg.equals("对方涉嫌违规，已被封号")) {
					ErliaoApplication.getInstance().handleScheme(errorMsg);
					finish();
				} else {
					ErliaoApplication.getInstance().handleScheme(errorMsg);
					btnSendMsg.setEnabled(true);
				}
			}
		});

	}

    private CommDialog rechargeDialog;

    private void showRechargeDialog() {
        if (rechargeDialog == null) {
            rechargeDialog = new CommDialog(this);
        }
        // The dialog is skipped while the activity is finishing, since a dialog cannot be attached
        // to a window that is going away.
        if (!isFinishing()) {
            rechargeDialog.showRechargeComm(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechargeDialog.dismiss();
                    Intent intent = new Intent(FakeConversationActivity.this, RechargeMainActivity.class);
                    startActivity(intent);
                }
            }, "余额不足是否前往充值", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechargeDialog.dismiss();
                }
            }, "取消", "充值", null, false);
        }
    }
	private boolean isLoginUserMale() {
		// Missing gender defaults to 1, so a user with no stored gender is treated as male.
		return UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) == 1 ? true:false;
	}


	/**
	 * 设置Rong标签监听
	 */
	private void setupRongClickListener() {
		// Portrait clicks on the user's own id open their own profile from stored info; any other
		// portrait opens the peer via targetId. Returning true stops the SDK's default handling,
		// while false from the other callbacks keeps it.
		RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
			@Override
			public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
				if(userInfo == null)
					return false;
				if(userInfo.getUserId().equals(String.valueOf(userId2))) {
					Intent intent = new Intent(FakeConversationActivity.this, UserDetailActivity.class);
					intent.putExtra("userBaseInfo", UserInfoSharedPreference.getUserInfo(FakeConversationActivity.this));
					intent.putExtra("uid", userId2);
					startActivity(intent);
				}else{
					openUserDetail();
				}
				return true;
			}
			@Override
			public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
				return false;
			}

			@Override
			public boolean onMessageClick(Context context, View view, Message message) {
				return false;
			}

			@Override
			public boolean onMessageLinkClick(Context context, String s, Message message) {
				return false;
			}

			@Override
			public boolean onMessageLongClick(Context context, View view, Message message) {
				return false;
			}
		});
	}

	/**
	 * Profile request under key 1010; its reply drives the header, guard entry, friend bar,
	 * intimacy and photos.
	 */
	private void requestUserDetail() {
		ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.userInfoUrl,
				1010);
		HashMap<String, Object> parms = new HashMap<>();
		parms.put("uid", userId2);
		parms.put("loginKey", loginKey2);
		parms.put("tid", targetId);
		handler.sendRequest(parms, 0, null);

	}
	/**
	 * 呼叫选项弹窗：视频通话或语音通话
	 */
	private void showCallOptionsDialog() {
		// Each call type asks for its own permission after the sheet closes, media for video and
		// audio for voice, and starts the call only if granted.
		NiceDialog.init()
				.setLayoutId(R.layout.dialog_call_options)
				.setConvertListener(new ViewConvertListener() {
					@Override
					protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
						holder.getView(R.id.fl_video_call).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// 视频请求权限
								PermissionRequester.requestMedia(FakeConversationActivity.this, new PermissionRequestCallback(
										FakeConversationActivity.this) {

									@Override
									public void onResult(boolean granted, List<String> permissions, List<String>deniedForEverPermissions) {
										super.onResult(granted, permissions, deniedForEverPermissions);
										if (granted) {
											startVideoCall();
										}
									}
								});

							}
						});
						holder.getView(R.id.fl_voice_call).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								PermissionRequester.requestAudio(FakeConversationActivity.this, new PermissionRequestCallback(
										FakeConversationActivity.this) {

									@Override
									public void onResult(boolean granted, List<String> permissions, List<String>deniedForEverPermissions) {
										super.onResult(granted, permissions, deniedForEverPermissions);
										if (granted) {
											startVoiceCall();
										}
									}
								});

							}
						});
						holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				}).setGravity(Gravity.BOTTOM)
				.show(getSupportFragmentManager());
	}

	/**
	 * Copies name, uid, head and gender from otherUserInfo, so a call started before the profile
	 * reply has nothing to copy; the uid is recorded in ReplyUserIdManger before the call screen
	 * opens.
	 */
	public void startVideoCall() {
		 Intent i = new Intent(FakeConversationActivity.this, CallMainActivity.class);
		 i.putExtra("fromAsk", true);
		 UserBaseInfo info =new UserBaseInfo();
		 info.setName(otherUserInfo.getName());
		 info.setUid(otherUserInfo.getUid());
		 info.setHead(otherUserInfo.getHead());
		 info.setGender(otherUserInfo.getGender());
		 i.putExtra("userBaseInfo", info);
		ReplyUserIdManger.getinstance().insertReplyId("" + info.getUid());
        startActivity(i);
	}
	public void startVoiceCall() {
		Intent i = new Intent(FakeConversationActivity.this, VoiceMainActivity.class);
		i.putExtra("fromAsk",true);
		UserBaseInfo info =new UserBaseInfo();
		info.setName(otherUserInfo.getName());
		info.setUid(otherUserInfo.getUid());
		info.setHead(otherUserInfo.getHead());
		info.setGender(otherUserInfo.getGender());
		i.putExtra("userBaseInfo", info);
		ReplyUserIdManger.getinstance().insertReplyId("" + info.getUid());
		startActivity(i);

	}
	// 获取消息提示
	private void requestMessageTip() {
		// Key 1913 returns ChatMessageTipInfo for the tip bar and countdown.
		CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callMessageTipsUrl, 1913);
		HashMap<String, Object> parms = new HashMap<>();
		parms.put("loginKey", getLoginKey());
		parms.put("toUid", targetId);
		parms.put("uid", getUserId2());
		handler.sendRequest(parms,0,null);

	}

	// 请求聊天状态
	private void requestChatInfo() {
		// Sends uid and toUid through sendWithParams without a loginKey; the boolean reply under
		// 2048 decides whether the greet dialog opens.
		CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.isNewChatUrl, 2048);
		HashMap<String, Object> parms = new HashMap<>();
		parms.put("uid", getUserId2());
		parms.put("toUid", targetId);
		handler.sendWithParams(parms);
	}
	// 发消息前请求服务端
	private void sendChatMessage(int type) {
		// Approval request sent before every chat message; callers pass type 0 for text and images
		// and 1 for voice, and the 2016 reply performs the IM send.
		CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.chatAddUrl, 2016);
		HashMap<String, Object> parms = new HashMap<>();
		parms.put("loginKey", getLoginKey());
		parms.put("type", type);
		parms.put("toUid", targetId);
		handler.sendRequest(parms,0,null);
	}

	private String imagePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case 1309:
				// Only result code 1310 carries the prepared image path in the "info" extra; an
				// empty path shows an error and nothing is sent.
				if (resultCode == 1310) {
					sendType = 4;
					imagePath = intent.getStringExtra("info");
					if (TextUtils.isEmpty(imagePath)) {
						ErliaoApplication.getInstance().handleScheme("图片发送失败，请重新尝试");
						return;
					}
					sendChatMessage(0);
				}
				break;
			case 1001:
				// A gallery pick returns a content URI that goes to photoUtil for cropping; a
				// missing intent or URI ends quietly.
				if(null == intent) return;
				Uri uri = intent.getData();
				if(null == uri) return;
				photoUtil.cropPhotoOrUpload(uri, this);
				break;
			default:
				break;
		}
	}

	@BindView(R.id.tip_ll)
    LinearLayout tipLl;
	@BindView(R.id.tip_tv_1)
    TextView tip_tv_1;
    @BindView(R.id.auth_tv)
    TextView auth_tv;
    @BindView(R.id.tip_tv_2)
    TextView tip_tv_2;

	// 免费电话提示图标的动画
	private ObjectAnimator tipAnimatorOne, tipAnimatorTwo,tipAnimatorThree,tipAnimatorFour,tipAnimatorFive,tipAnimatorSix;
	private String voiceGreetType;
    private long guardTime;
    /**
     * Minute timer for a guard under a day, created in the 1010 handler and cancelled in onDestroy
     * or when the count reaches 0.
     */
    private Timer watchTimer;
	private PhotoUtil photoUtil;
	private FaceUtil faceUtil;
    private CommDialog friendPriceDialog, addFriendDialog;
	//	 录音需要的参数
	private String voicePath;
	private int voiceDuration;
	private int sendType = 0;// 1发送文字 2发送语音 3发送下载的语音问候 4发送图片
	SystemConfig systemConfig;
	private IntimacyInfo intimacyInfo;
	private UserDetailInfo userDetailInfo;
	private UserBaseInfo otherUserInfo;

	public SendGiftDialog sendGiftDialog;
	public BigGiftAnimateView bigGiftView;

	Dialog watchGiftDialog;
	Dialog tipDialog;

	InformationNotificationMessage informationNotification;



	/**
	 * Builds one linear translationY segment for the free-call icon; its end listener starts the
	 * next segment by position, and segment 6 restarts segment 1, so the loop runs until the
	 * activity finishes.
	 */
	private ObjectAnimator createTipAnimator(final int position, final float from, final float to, int duration) {
		ObjectAnimator tipAni = ObjectAnimator.ofFloat(callFreeTipImg, "translationY", from, to);
		tipAni.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Stops the chain once the activity is finishing, so no segment starts on a
				// closing screen.
				if(isFinishing()) return;
				// 依次串联执行，最后一段结束后回到第一段
				switch (position) {
					case 1:
						tipAnimatorTwo.start();
						break;
					case 2:
						tipAnimatorThree.start();
						break;
					case 3:
						tipAnimatorFour.start();
						break;
					case 4:
						tipAnimatorFive.start();
						break;
					case 5:
						tipAnimatorSix.start();
						break;
					case 6:
						tipAnimatorOne.start();
						break;
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		tipAni.setDuration(duration);
		tipAni.setInterpolator(new LinearInterpolator());
		return tipAni;
	}
	/**
	 * Builds the animators only on the first call. The icon moves 0 to 10, 5, 8, 5, 9 and back to
	 * 0 dp over 375, 170, 170, 125, 125 and 210 ms, a 1175 ms loop.
	 */
	private void initCallFreeTips(){
		if(tipAnimatorOne == null) {
			callFreeTipImg.setVisibility(View.VISIBLE);
			tipAnimatorOne = createTipAnimator(1, 0, DisplayUtils.dip2px(this, 10), 375);
			tipAnimatorTwo = createTipAnimator(2, DisplayUtils.dip2px(this, 10), DisplayUtils.dip2px(this, 5), 170);
			tipAnimatorThree = createTipAnimator(3, DisplayUtils.dip2px(this, 5), DisplayUtils.dip2px(this, 8), 170);
			tipAnimatorFour = createTipAnimator(4, DisplayUtils.dip2px(this, 8), DisplayUtils.dip2px(this, 5), 125);
			tipAnimatorFive = createTipAnimator(5, DisplayUtils.dip2px(this, 5), DisplayUtils.dip2px(this, 9), 125);
			tipAnimatorSix = createTipAnimator(6, DisplayUtils.dip2px(this,9), 0, 210);
			tipAnimatorOne.start();
		}
	}
	private void hideCallFreeTips(){
		try {
            // Stops only a visible icon; if the animators were never built it just hides the view,
            // and any exception while cancelling is ignored.
            if (callFreeTipImg.getVisibility() == View.VISIBLE) {
                callFreeTipImg.setVisibility(View.GONE);
                if (tipAnimatorOne == null) {
                    return;
                }

                tipAnimatorOne.cancel();
                tipAnimatorTwo.cancel();
                tipAnimatorThree.cancel();
                tipAnimatorFour.cancel();
                tipAnimatorFive.cancel();
                tipAnimatorSix.cancel();
            }
        } catch (Exception ignored) {

        }
	}

	private void requestSystemConfig() {
		// RawDataHandler returns the config as a raw string, which onHandleMessage parses under
		// key 2049.
		new RawDataHandler(this, ApiUrls.systemConfigUrl, 2049).send();
	}

	private void requestFriendApply() {
		// Applies for friendship with the peer under key 2059, sending the user's gender as 1 for
		// stored 1 and 2 otherwise.
		FriendInfoHandler handler = new FriendInfoHandler(this, ApiUrls.friendApplyUrl, 2059);
		handler.addParam("tid", otherUserInfo.getUid());
		handler.addParam("gender", (UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) != 1 ? 2 : 1));
		handler.sendEmpty();
	}

	private MessageDao messageDao;
	/**
	 * IM message id from event 54; it marks the message extra after a 2085 reply and acts as the
	 * tips value that selects voice-guard mode.
	 */
	int messageId;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	AndroidKeyboardHeight keyboardHelper;
	private ChatMessageTipInfo chatTipInfo;
    private String title;

	private AuthGuideDialog authGuideDialog;

	private BaseNiceDialog voiceGreetDialog;//语音问候弹窗


}
