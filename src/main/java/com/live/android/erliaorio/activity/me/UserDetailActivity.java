/*
 * Shows one user's profile page, either the signed-in user's own or another user's, chosen by
 * comparing the intent's uid with getUserId2. Requests go out with numeric request codes, and
 * their replies come back into onHandleMessage, which switches on msg.what. Depending on the code,
 * it fills userDetail and userInfo and rebuilds the views through refreshUserUi, fills the wish
 * grid, opens the WeChat dialog, or flips the follow and blacklist flags. onResume and
 * pull-to-refresh both reload the detail and the wishes, so the page is rebuilt each time it
 * returns to the front. Voice playback state lives in isVoicePlaying, which updateVoiceAnimation
 * keeps in step with the icon and onPause clears.
 */
package com.live.android.erliaorio.activity.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anim.core.Animator2;
import com.anim.core.ViewAnimator;
import com.bumptech.glide.Glide;
import com.json.parser.JsonHelper;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.call.CallMainActivity;
import com.live.android.erliaorio.activity.voice.VoiceMainActivity;
import com.live.android.erliaorio.adapter.ChoiceWishAdapter;
import com.live.android.erliaorio.adapter.UserDetailInfoAdapter;
import com.live.android.erliaorio.adapter.UserDetailPicAdapter;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.ChoiceWishBean;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.PhotoInfo;
import com.live.android.erliaorio.bean.TagsBean;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.bean.WatchWeChatBean;
import com.live.android.erliaorio.bean.WatchWeChatDataBean;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.net.NotifyResponseHandler;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.int_.wish.GiftSendCallback;
import com.live.android.erliaorio.int_.wish.WishCallback;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.StatusBarCompat;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.voice.VoicePlayerUtils;
import com.live.android.erliaorio.widget.FlowLayout;
import com.live.android.erliaorio.widget.MySwipeRefreshLayout;
import com.live.android.erliaorio.widget.ScrollViewExt;
import com.live.android.erliaorio.widget.UserInfoBottomView;
import com.live.android.erliaorio.widget.dialog.CallRechargeDialog;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.live.android.erliaorio.widget.dialog.CommListViewDialog;
import com.live.android.erliaorio.widget.dialog.WatchWeChatDialog;
import com.live.android.erliaorio.widget.wishdialog.ServiceWishBean;
import com.live.android.erliaorio.widget.wishdialog.TaWishDialog;
import com.live.android.erliaorio.widget.wishdialog.UserWishBean;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most handlers read userDetail, which stays null until the first case 1010 reply arrives. For
 * that reason the follow and more-menu handlers check it before use.
 */
public class UserDetailActivity extends BaseActivity {

    @BindView(R.id.back_black_img)
    ImageButton backBlackImg;
    @BindView(R.id.back_img)
    ImageButton backImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.name_tv_hide)
    TextView nameTvHide;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_invitation)
    AppCompatTextView tvInvitation;
    @BindView(R.id.tv_invitation_txt)
    AppCompatTextView tvInvitationTxt;
    @BindView(R.id.more_black_img)
    ImageButton moreBlackImg;
    @BindView(R.id.more_img)
    ImageButton moreImg;
    @BindView(R.id.scrollViewExt)
    ScrollViewExt scrollViewExt;
    @BindView(R.id.back_ground_view)
    FrameLayout backGroundView;
    @BindView(R.id.top_bar_fl)
    FrameLayout topBarFl;
    @BindView(R.id.follow_img)
    ImageView followImg;
    @BindView(R.id.head_img)
    ImageView head_img;
    @BindView(R.id.genderAge_fl)
    FrameLayout genderAgeFl;
    @BindView(R.id.genderAge_img)
    ImageView genderAgeImg;
    @BindView(R.id.genderAge_tv)
    TextView genderAgeTv;
    @BindView(R.id.status_img)
    ImageView statusImg;
    @BindView(R.id.about_tv)
    TextView aboutTv;
    @BindView(R.id.voice_img)
    ImageView voiceImg;
    @BindView(R.id.fl_voice)
    FrameLayout flVoice;
    @BindView(R.id.tvVoiceLength)
    TextView tvVoiceLength;
    @BindView(R.id.detail_info_rv)
    RecyclerView detailInfoRv;
    @BindView(R.id.tv_tag)
    TextView tv_tag;//标签
    @BindView(R.id.user_bottom_view)
    UserInfoBottomView userBottomView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.call_free_tip_img)
    ImageView callFreeTipImg;
    @BindView(R.id.mTagContainerLayout1)
    FlowLayout mTagContainerLayout1;
    @BindView(R.id.iv_watch_weChat)
    RelativeLayout rlWatchWeChat;
    @BindView(R.id.iv_wish)
    RelativeLayout rlWish;
    @BindView(R.id.tv_my_wish)
    AppCompatTextView myWish;
    @BindView(R.id.rv_my_wish)
    RecyclerView wishRv;
    /**
     * Read from the "uid" extra, defaulting to -1 when it is absent. It is sent as tid or toUid in
     * each request about the viewed user, and is compared with getUserId2 to set isSelf.
     */
    public long targetUid;//要关注的对象的id

    /**
     * infoNames fixes the row order and infoValues maps each label to its text. bindDetailInfo
     * replaces both with new instances on every refresh before handing them to the adapter.
     */
    private List<String> infoNames = new ArrayList<>();
    private Map<String, String> infoValues = new HashMap<>();
    private UserDetailInfoAdapter detailInfoAdapter;
    private UserBaseInfo userInfo;
    private UserDetailInfo userDetail;
    /**
     * isSelf is fixed once in onCreate. isVoicePlaying is toggled by taps on the voice button and
     * cleared on completion, on a playback error and in onPause.
     */
    private boolean isSelf, isVoicePlaying;
    private Typeface numberTypeface;

    private VoicePlayerUtils voicePlayer;
    private ChoiceWishAdapter wishAdapter;
    private GridLayoutManager wishLayoutManager;
    /**
     * menuItemClickListener compares the tapped item's text against these exact strings, so a
     * label changed here must also be changed there or its branch stops matching.
     */
    private String[] followMenuItems = {"举报", "拉黑"};
    private String[] blacklistMenuItems = {"举报", "取消拉黑"};
    private String[] reportMenuItems = {"举报"};
    private CommListViewDialog listDialog;
    /**
     * Replaced by a new callback on every sendWish call, so it refers only to the most recent gift
     * request.
     */
    private GiftSendCallback giftRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        StatusBarCompat.setStatusBarFontDark(true, this);

        // The launching intent must carry extras, otherwise getExtras returns null here. The
        // passed userBaseInfo is used until the case 1010 reply replaces userInfo with server
        // data.
        userInfo = (UserBaseInfo) getIntent().getExtras().get("userBaseInfo");
        targetUid = getIntent().getExtras().getLong("uid", -1);
        // With no "uid" extra, targetUid is -1, so the page is treated as another user's unless
        // getUserId2 is also -1.
        isSelf = targetUid == getUserId2();

        numberTypeface = Typeface.createFromAsset(ErliaoApplication.getInstance().getAssets(),
                "fonts/D-DINCondensed.otf");

        initHandler();
        initViews();

        // rlWish is bound to the same R.id.iv_wish view, so the wish-switch check a few lines
        // below decides its final visibility and overrides this one.
        findViewById(R.id.iv_wish).setVisibility(isSelf ? View.VISIBLE : View.GONE);

        voicePlayer = new VoicePlayerUtils();
        // When the clip finishes on its own, the flag is reset and the icon returns to the static
        // frame, keeping the next tap a play rather than a stop.
        voicePlayer.setCompletionListener(new VoicePlayerUtils.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isVoicePlaying = false;
                updateVoiceAnimation();
            }
        });
        // A playback error shows a message with the MediaPlayer error code and resets the flag, so
        // the next tap tries to play again.
        voicePlayer.setErrorListener(new VoicePlayerUtils.OnErrorListener() {
            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                ErliaoApplication.getInstance().handleScheme("播放错误" + what);
                isVoicePlaying = false;
                updateVoiceAnimation();
            }
        });

        // Wishes are also reloaded in onResume, so this first load is followed by a second one as
        // the activity starts.
        loadWishes();
        if (!isSelf) {
            // Only a visitor sends this request, with code 2079 and the viewed uid as tid.
            loadBlacklistState();
        }
        // Clicks on the WeChat row and the wish row go through onWeChatClick and onWishClick,
        // which branch on isSelf.
        rlWatchWeChat.setOnClickListener(view -> onWeChatClick(view));
        if (SystemConfigHolder.getConfig().getWishSwitch() != 1) {//是否开放心愿
            rlWish.setVisibility(View.GONE);
        } else {
            rlWish.setVisibility(View.VISIBLE);
        }
        rlWish.setOnClickListener(view -> onWishClick(view));

        // Whatever mode the dialog reports, the listener opens a private IM conversation with the
        // viewed user's IM id and then closes the dialog. It returns without doing anything when
        // the detail has no IM info, and it reads userDetail, so it relies on case 1010 having
        // run.
        wechatDialog = new WatchWeChatDialog(this);
        wechatDialog.setWeChatListener(mode -> {
            Conversation.ConversationType mConversationType = Conversation.ConversationType.PRIVATE;
            if (userDetail.getRcIMInfo() == null) {
                return;
            }
            String mTargetId = userDetail.getRcIMInfo().getUserId();

            String title = userInfo.getName();
            IMUtil.startConversation(this, mConversationType, mTargetId, title, null);
            wechatDialog.dismiss();
        });
    }

    /**
     * The owner goes to the screen for their own WeChat settings. A visitor is stopped with a
     * message only when the loaded detail reports weChatIdState 0. If the detail is not loaded
     * yet, the request is still sent.
     */
    private void onWeChatClick(View view) {
        if (isSelf) {
            startActivity(new Intent(UserDetailActivity.this, WatchWeChatActivity.class));
        } else {
            if (userDetail != null && userDetail.getWeChatIdState() == 0) {
                ErliaoApplication.getInstance().handleScheme("对方未设置微信");
                return;
            }
            requestWeChatInfo();
        }
    }

    /**
     * Only the owner can open the wish editor from this row, and not while the wish adapter is
     * locked.
     */
    private void onWishClick(View view) {
        if (!isSelf) {
            return;
        }
        if (wishAdapter.isLocked()) {
            return;
        }
        startActivity(new Intent(this, MyWishActivity.class));
    }

    /**
     * Returns early only when a config exists and its wish switch is not 1; a null config lets the
     * request go out. A visitor asks for the viewed user's wishes (code 90002, toUid); the owner
     * asks for their own (code 90004, uid). Both replies go to the same case in onHandleMessage.
     */
    private void loadWishes() {
        if (SystemConfigHolder.getConfig() != null &&
                SystemConfigHolder.getConfig().getWishSwitch() != 1) {//是否开放心愿
            return;
        }
        if (!isSelf) {
            myWish.setText("TA的心愿");
            WishCallback pid = new WishCallback(this, ApiUrls.checkUserWishUrl, 90002);
            HashMap<String, Object> res = new HashMap<>();
            res.put("loginKey", getLoginKey());
            res.put("toUid", targetUid);
            pid.sendWithParams(res);
        } else {
            myWish.setText("我的心愿");
            WishCallback pid = new WishCallback(this, ApiUrls.checkOwnWishUrl, 90004);
            HashMap<String, Object> res = new HashMap<>();
            res.put("loginKey", getLoginKey());
            res.put("uid", getUserId2());
            pid.sendWithParams(res);
        }
    }

    private WatchWeChatDialog wechatDialog;

    /**
     * Skips showing when the activity is finishing, because its window is being torn down and a
     * dialog cannot attach to it.
     */
    private void showWeChatDialog() {
        if (wechatDialog != null && !UserDetailActivity.this.isFinishing()) {
            wechatDialog.show();
        }
    }

    /**
     * Sends only the viewed uid. The case 2090 reply builds the dialog's content and then shows
     * it.
     */
    private void requestWeChatInfo() {
        NotifyResponseHandler wechatIdHandler = new NotifyResponseHandler(this, ApiUrls.lookWechatIdUrl, 2090);
        HashMap<String, Object> res = new HashMap<>();
        res.put("toUid", targetUid);
        wechatIdHandler.sendWithParams(res);
    }

    /**
     * Null name and about texts become empty strings so the views are cleared rather than left
     * with stale text.
     */
    private void bindUserInfo() {
        nameTv.setText(userInfo.getName() == null ? "" : userInfo.getName());
        nameTvHide.setText(userInfo.getName() == null ? "" : userInfo.getName());
        aboutTv.setText(userInfo.getAbout() == null ? "" : userInfo.getAbout());
        // The ID row is set and made copyable only for a positive shortId. Otherwise it keeps
        // whatever text and listener it already had.
        if (userInfo.getShortId() > 0) {
            tv_id.setText("ID：" + userInfo.getShortId());
            tv_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clip is built when tapped, from the userInfo current at that moment, so
                    // a refresh in between copies the newer ID.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("contact", userInfo.getShortId() + ""));
                    showToast("复制成功");
                }
            });
        }
        genderAgeFl.setVisibility(View.VISIBLE);
        CommTool.setGenderImg(userInfo.getGender(), genderAgeImg);
        genderAgeTv.setText(userInfo.getAge() + "");

        // isMale is assigned by refreshUserUi before this method runs, so the voice button stays
        // hidden for male profiles.
        if (isMale) {
            flVoice.setVisibility(View.GONE);
        }
        CommTool.setStatusImgUserInfo(userInfo.getStatus(), statusImg);

        //加载头像
        Glide.with(this).load(userInfo.getHead()).placeholder(R.drawable.btn_male_sele).into(head_img);
    }


    /**
     * isMale is derived from gender 1 in refreshUserUi. voiceFlag is set once by setupVoiceState
     * when the user has no voice clip.
     */
    private boolean isMale;
    private boolean voiceFlag;

    /**
     * The layout draws under the status bar, so on API 21 and above the bar grows by the status
     * bar height. For example, 44 dp at density 3 is 132 px, plus a 72 px status bar gives 204 px.
     * Below API 21 it stays at 132 px.
     */
    private void adjustTopBar() {
        //调整topfl的高度
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) topBarFl.getLayoutParams();
        if (Build.VERSION.SDK_INT < 21) {
            flp.height = DisplayUtils.dip2px(this, 44);
        } else {
            flp.height = DisplayUtils.dip2px(this, 44) + DisplayUtils.getStatusBarHeight();
        }
        topBarFl.setLayoutParams(flp);

        // Hands backGroundView and one fifth of screenWidth to the scroll view, for example 216 px
        // on a 1080 px wide screen.
        scrollViewExt.setTool_bar_rl(backGroundView, screenWidth / 5);

        updateActionButtons();
    }

    /**
     * The owner gets edit icons and no follow button; a visitor gets the more-menu icons and the
     * follow button. The top-right buttons then lead to different actions in onViewClicked.
     */
    private void updateActionButtons() {
        if (isSelf) {
            moreBlackImg.setImageResource(R.drawable.btn_edit_black_24_normal);
            moreImg.setImageResource(R.drawable.btn_edit_white_24);
            followImg.setVisibility(View.GONE);
        } else {
            moreBlackImg.setImageResource(R.drawable.btn_more_black_normal);
            moreImg.setImageResource(R.drawable.btn_more_white);
            followImg.setVisibility(View.VISIBLE);
        }
        updateBottomView();
    }

    /**
     * With no voice clip, it only records voiceFlag. With a clip, it redraws the voice icon from
     * isVoicePlaying, so a refresh during playback keeps the animation.
     */
    private void setupVoiceState() {
        if (StringUtils.isBlank(userInfo.getVoice())) {
            if (!voiceFlag) {
                voiceFlag = true;
            }
        } else {
            updateVoiceAnimation();
        }
    }

    /**
     * An empty or null list returns without touching the views. The caller hides tv_tag in that
     * case.
     */
    private void showTags(List<TagsBean> purPoseListIds) {
        if (purPoseListIds == null || purPoseListIds.size() == 0) {
            return;
        }
        // The row height is in pixels: 1 to 3 tags get 100, and more than 3 get 200. For example,
        // 5 tags make the container 200 px tall.
        int heights=100;
        if (purPoseListIds.size() > 3) {
            heights=200;
        }
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 20, 30, 0);//4个参数按顺序分别是左上右下

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,heights);
        layoutParams.setMargins(30, 30, 30, 30);//4个参数按顺序分别是左上右下
        mTagContainerLayout1.setLayoutParams(layoutParams);

        // Old chips are removed first because every onResume and pull-to-refresh calls this again,
        // which would otherwise append duplicates.
        if (mTagContainerLayout1 != null) {//先移除所有子view
            mTagContainerLayout1.removeAllViews();
        }
        for (int i = 0; i < purPoseListIds.size(); i++) {
            TextView textView = new TextView(this);
            textView.setPadding(30, 15, 30, 15);
            textView.setTextSize(14);
            textView.setText(purPoseListIds.get(i).getPurpose());
            textView.setMaxEms(10);
            textView.setSingleLine();
            // Tag ids 1 and 3 get the pink shape, 2 and 4 the blue one, and any other id the
            // orange one. For example, id 5 is orange.
            if (purPoseListIds.get(i).getId() == 1 || purPoseListIds.get(i).getId() == 3) {
                textView.setBackgroundResource(R.drawable.shape_pink_15);
            } else if (purPoseListIds.get(i).getId() == 2 || purPoseListIds.get(i).getId() == 4) {
                textView.setBackgroundResource(R.drawable.shape_blue_15);
            } else {
                textView.setBackgroundResource(R.drawable.shape_orange_15);
            }
            textView.setTextColor(getResources().getColor(R.color.color_22));
            textView.setLayoutParams(layoutParams1);
            mTagContainerLayout1.addView(textView, layoutParams1);
        }
    }

    /**
     * When playing, it installs the animated background and starts it. A failed cast or start is
     * swallowed, leaving the new background in place. When not playing, it shows the single static
     * frame.
     */
    private void updateVoiceAnimation() {
        if (isVoicePlaying) {
            try {
                voiceImg.setBackgroundResource(R.drawable.icon_left_voice_white_animation);
                AnimationDrawable ad = (AnimationDrawable) voiceImg.getBackground();
                ad.start();
            } catch (Exception e) {
            }
        } else {
            voiceImg.setBackgroundResource(R.drawable.icon_left_voice_white_3);
        }
    }

    /**
     * Runs only while the tip is hidden and the bottom bar is visible, which updateBottomView
     * allows only for visitors. The six animators are built on the first call only, so once
     * tipAnimator1 exists this method changes nothing.
     */
    private void showNewComerTips() {
        if (callFreeTipImg.getVisibility() == View.VISIBLE) {
            return;
        }
        if (userBottomView.getVisibility() == View.VISIBLE) {
            if (tipAnimator1 == null) {
                callFreeTipImg.setVisibility(View.VISIBLE);
                //下移
                tipAnimator1 = createTipAnimator(1, 0, DisplayUtils.dip2px(this, 10), 375);
                // Each animator moves the tip from one translationY to the next, in dp: 0 to 10,
                // 10 to 5, 5 to 8, 8 to 5, 5 to 9, and 9 back to 0. The steps take 375, 170, 170,
                // 125, 125 and 210 ms, so one full bounce lasts 1175 ms.
                tipAnimator2 = createTipAnimator(2, DisplayUtils.dip2px(this, 10), DisplayUtils.dip2px(this, 5), 170);
                tipAnimator3 = createTipAnimator(3, DisplayUtils.dip2px(this, 5), DisplayUtils.dip2px(this, 8), 170);
                tipAnimator6 = createTipAnimator(4, DisplayUtils.dip2px(this, 8), DisplayUtils.dip2px(this, 5), 125);
                tipAnimator4 = createTipAnimator(5, DisplayUtils.dip2px(this, 5), DisplayUtils.dip2px(this, 9), 125);
                tipAnimator5 = createTipAnimator(6, DisplayUtils.dip2px(this, 9), 0, 210);
                tipAnimator1.start();
            }
        }
    }

    /**
     * Hides the tip and cancels all six animators. Any exception is swallowed because onDestroy
     * calls this while views may already be going away.
     */
    private void hideNewComerTips() {
        try {
            if (callFreeTipImg.getVisibility() != View.VISIBLE) {
                return;
            }
            callFreeTipImg.setVisibility(View.GONE);
            if (tipAnimator1 != null) {
                tipAnimator1.cancel();
                tipAnimator2.cancel();
                tipAnimator3.cancel();
                tipAnimator6.cancel();
                tipAnimator4.cancel();
                tipAnimator5.cancel();
            }
        } catch (Exception e) {

        }
    }

    private ViewAnimator tipAnimator1;
    private ViewAnimator tipAnimator2;
    private ViewAnimator tipAnimator3;
    private ViewAnimator tipAnimator4;
    private ViewAnimator tipAnimator5;
    private ViewAnimator tipAnimator6;

    /**
     * The index picks which animator starts when this one ends, giving the chain 1, 2, 3, 6, 4, 5
     * and back to 1. Because the last step restarts the first, the bounce loops until the
     * animators are cancelled or the activity is finishing.
     */
    private ViewAnimator createTipAnimator(final int index, float a, float b, int duration) {
        ViewAnimator animator = ViewAnimator.ofFloat(callFreeTipImg, "translationY", a, b);
        animator.addListener(new Animator2.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator2 animation) {

            }

            @Override
            public void onAnimationEnd(Animator2 animation) {
                // Stops the loop once the activity is finishing, so no new animation starts on a
                // dying view.
                if (UserDetailActivity.this.isFinishing()) {
                    return;
                }
                switch (index) {
                    case 1:
                        tipAnimator2.start();
                        break;
                    case 2:
                        tipAnimator3.start();
                        break;
                    case 3:
                        tipAnimator6.start();
                        break;
                    case 4:
                        tipAnimator4.start();
                        break;
                    case 5:
                        tipAnimator5.start();
                        break;
                    case 6:
                        tipAnimator1.start();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator2 animation) {

            }

            @Override
            public void onAnimationRepeat(Animator2 animation) {

            }
        });
        // A linear interpolator gives each segment a constant speed; the bounce shape comes
        // entirely from the six offsets and durations.
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * The bar is initialised with this activity in both cases, and is visible only on another
     * user's page.
     */
    private void updateBottomView() {
        userBottomView.init(this);
        if (isSelf) {
            userBottomView.setVisibility(View.GONE);
        } else {
            userBottomView.setVisibility(View.VISIBLE);
            userBottomView.init(this);
        }
    }

    /**
     * The row order depends on gender. Gender 1 gets five rows: age, height, job, star sign and
     * emotion. Any other value gets six: age, height, star sign, emotion, job and salary. In the
     * two-column grid, five rows fill three lines. Labels double as map keys, so reusing a label
     * would overwrite its value.
     */
    private void bindDetailInfo() {
        infoNames = new ArrayList<>();
        infoValues = new HashMap<>();

        if (userInfo.getGender() == 1) {//男
            infoNames.add("年龄:");
            infoValues.put("年龄:", userInfo.getAge() + "");
            infoNames.add("身高:");
            infoValues.put("身高:", userInfo.getHeight() == null ? "" : userInfo.getHeight());
            infoNames.add("职业:");
            infoValues.put("职业:", userInfo.getJob() == null ? "" : userInfo.getJob());
            infoNames.add("星座:");
            infoValues.put("星座:", CommTool.getStarString(userInfo.getStarSign()));
            infoNames.add("情感:");
            infoValues.put("情感:", userInfo.getEmotion() == null ? "" : userInfo.getEmotion());
        } else {
            infoNames.add("年龄:");
            infoValues.put("年龄:", userInfo.getAge() + "");
            infoNames.add("身高:");
            infoValues.put("身高:", userInfo.getHeight() == null ? "" : userInfo.getHeight());
            infoNames.add("星座:");
            infoValues.put("星座:", CommTool.getStarString(userInfo.getStarSign()));
            infoNames.add("情感:");
            infoValues.put("情感:", userInfo.getEmotion() == null ? "" : userInfo.getEmotion());
            infoNames.add("职业:");
            infoValues.put("职业:", userInfo.getJob() == null ? "" : userInfo.getJob());
            infoNames.add("收入:");
            infoValues.put("收入:", userInfo.getSalary() == null ? "" : userInfo.getSalary());
        }
        detailInfoAdapter.setInfoNames(infoNames);
        detailInfoAdapter.setInfoValues(infoValues);
        detailInfoAdapter.notifyDataSetChanged();


        // Created once and reused for the photo grid: three columns, with vertical scrolling off
        // so the outer scroll view handles scrolling.
        if (wishLayoutManager == null) {
            wishLayoutManager = new GridLayoutManager(UserDetailActivity.this, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        }
        rv.setLayoutManager(wishLayoutManager);
        photoList.clear();
        // At most three photos are shown. For example, a list of 5 yields its first 3, and a list
        // of 2 is copied whole. The server list is expected to be non-null.
        if (userDetail.getPhoteList().size() > 3) {//最多3个
            for (int i = 0; i < 3; i++) {
                photoList.add(userDetail.getPhoteList().get(i));
            }
        } else {
            photoList.addAll(userDetail.getPhoteList());
        }
        // The adapter is created once and holds photoList itself, so later refreshes only refill
        // that list and notify. The name passed to it is the one current at creation.
        if (picAdapter == null) {
            picAdapter = new UserDetailPicAdapter(photoList, UserDetailActivity.this, userInfo != null ? userInfo.getName() : "");
            rv.setAdapter(picAdapter);
        }
        picAdapter.notifyDataSetChanged();

        // Turning off the item animator lets repeated notifyDataSetChanged calls redraw without
        // change animations.
        rv.setItemAnimator(null);
    }

    private UserDetailPicAdapter picAdapter;

    /**
     * Sets the follow icon from the flag in the latest detail reply.
     */
    private void updateFollowState() {
        setFollowIcon(userDetail.isFollowFlag());
    }

    /**
     * Also called directly by the follow replies, 1015 and 1016, so the icon changes without
     * reloading the detail.
     */
    public void setFollowIcon(boolean isFollow) {
        followImg.setImageResource(isFollow ? R.drawable.ic_new_followed : R.drawable.ic_new_follow);
    }


    /**
     * Shared with picAdapter, so it must be changed in place rather than reassigned.
     */
    List<PhotoInfo> photoList = new ArrayList<>();

    /**
     * isSelf must already be set when this runs, because setCanAdd reads it, which is why onCreate
     * assigns it first. The spinner started by a pull is stopped in the 1010 and 100000 branches
     * of onHandleMessage.
     */
    @Override
    public void initViews() {
        super.initViews();

        // Two columns for the info rows, with scrolling off so the rows lay out inside the outer
        // scroll view.
        GridLayoutManager myAnchorManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserDetail();
                loadWishes();
            }
        });

        detailInfoRv.setLayoutManager(myAnchorManager);
        detailInfoRv.setNestedScrollingEnabled(false);
        detailInfoRv.setHasFixedSize(true);
        detailInfoRv.setFocusableInTouchMode(false);
        // The adapter starts with the empty initial collections; bindDetailInfo later supplies
        // filled ones through its setters.
        detailInfoAdapter = new UserDetailInfoAdapter(infoNames, infoValues, this);
        detailInfoRv.setAdapter(detailInfoAdapter);

        // wishList is the same instance that the 90002 and 90004 branches clear and refill, so
        // notifying this adapter is enough to redraw it.
        wishAdapter = new ChoiceWishAdapter(this, wishList);
        wishAdapter.setCanAdd(isSelf);
        wishAdapter.setSingleChoice(false);
        wishAdapter.setChooserListener(new ChoiceWishAdapter.ChoiceListener() {
            @Override
            public void onChoice(ChoiceWishBean bean) {
                // A visitor whose wish list came back empty (locked adapter) gets no dialog.
                // Otherwise one dialog is created on first use and reused, always given the whole
                // wishList.
                if (!isSelf && wishAdapter.isLocked()) {
                    return;
                }
                if (taWishDialog == null) {
                    taWishDialog = new TaWishDialog(context);
                    taWishDialog.setTaWishOnClickListener(new TaWishDialog.TaWishOnClickListener() {
                        @Override
                        public void onTashWish(ChoiceWishBean wishBean, String number) {
                            sendWish(wishBean, number);
                        }
                    });
                }
                taWishDialog.setData(wishList).show();
            }

            @Override
            public void onAdd() {
                startActivity(new Intent(UserDetailActivity.this, MyWishActivity.class));
            }
        });
        GridLayoutManager manager = new GridLayoutManager(UserDetailActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wishRv.setLayoutManager(manager);
        wishRv.setAdapter(wishAdapter);
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric count. wishId is filled only
     * on another user's page (see case 90002), and giftCode comes from the wish's id. The 90005
     * reply reloads the wishes so the counts update.
     */
    private void sendWish(ChoiceWishBean wishBean, String number) {
        giftRequest = new GiftSendCallback(this, ApiUrls.implementWishUrl, 90005);
        HashMap<String, Object> res = new HashMap<>();
        res.put("uid", getUserId2());
        res.put("loginKey", getLoginKey());
        res.put("toUid", targetUid);
        res.put("giftCode", wishBean.getId());
        res.put("wishId", wishBean.getWishId());
        res.put("paygiftPrice", wishBean.getPaygiftPrice());
        res.put("giveNum", Integer.parseInt(number));
        giftRequest.setWishBean(wishBean);
        giftRequest.setTargetId(String.valueOf(targetUid));
        giftRequest.sendWithParams(res);
    }

    private TaWishDialog taWishDialog;
    /**
     * Filled only by the wish replies in onHandleMessage and shared with wishAdapter and the wish
     * dialog.
     */
    private List<ChoiceWishBean> wishList = new ArrayList<>();

    /**
     * The owner's page uses the self endpoint and any other page the public one, but both replies
     * arrive under code 1010. The timestamp logged here and the one at the end of case 1010
     * bracket the request.
     */
    private void loadUserDetail() {
        LogDataUtils.printlnData(System.currentTimeMillis() + "");
        ApiResponseHandler handler = new ApiResponseHandler(this,
                getUserId2() == targetUid ? ApiUrls.userSelfUrl : ApiUrls.userInfoUrl, 1010);
        HashMap<String, Object> res = new HashMap<>();
        res.put("uid", getUserId2());
        res.put("loginKey", getLoginKey());
        res.put("tid", targetUid);
        handler.sendRequest(res, 0, null);
    }

    /**
     * Carries only the viewed uid.
     */
    private void loadBlacklistState() {
        ApiResponseHandler handler = new ApiResponseHandler(this,
                ApiUrls.addUserVisitUrl, 2079);
        HashMap<String, Object> res = new HashMap<>();
        res.put("tid", targetUid);
        handler.sendRequest(res, 0, null);
    }

    /**
     * The detail and wishes are reloaded each time the page comes to the front, so changes made on
     * the edit or wish screens show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUserDetail();
        loadWishes();
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        switch (event.getMessageEventCode()) {

        }
    }

    /**
     * Cancels the tip bounce loop so no animator keeps running after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideNewComerTips();
    }


    /**
     * Error request codes 900016 and 900017 open the recharge dialog. It is posted to the UI
     * thread because dialogs must be shown there.
     */
    @Override
    public void handleErrorInfo(String loadingInfo, Object errorInfo, int requestCode,
                                int errorNo, int errorCode, int callbackId) {
        super.handleErrorInfo(loadingInfo, errorInfo, requestCode, errorNo, errorCode, callbackId);
        switch (requestCode) {
            case 900016:
            case 900017:
                runOnUiThread(() -> showRechargeDialog());
                break;
        }
    }

    private void showRechargeDialog() {
        new CallRechargeDialog(this)
                .setBackGround()
                .showRechargeDialogList();
    }

    /**
     * Replies are ignored once the activity is finishing or when no message is given.
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (this.isFinishing()) {
            return;
        }
        if (msg == null) {
            return;
        }

        switch (msg.what) {
            case 1010://详情
                // The spinner stops whether or not the reply is usable.
                swipeRefreshLayout.setRefreshing(false);

                // A missing reply, a missing user or a uid of 0 shows an error and closes the
                // page. A valid reply replaces userInfo with the server copy, and the owner's copy
                // is also saved to shared preferences.
                if (msg.obj == null) {
                    ErliaoApplication.getInstance().handleScheme("数据返回错误");
                    finish();
                } else {
                    userDetail = (UserDetailInfo) msg.obj;
                    if (userDetail.getUser() == null || userDetail.getUser().getUid() == 0) {
                        ErliaoApplication.getInstance().handleScheme("用户基础数据返回错误");
                        finish();
                    } else {
                        userInfo = userDetail.getUser();
                        if (isSelf) {
                            UserInfoSharedPreference.saveUserInfoMe(this, userDetail);
                        }
                        refreshUserUi();
                        setupVoiceState();
                    }
                }
                // Tags come from userInfo after the update above. An empty or null list hides the
                // tag title instead of drawing chips.
                if (userInfo.getPurPoseListIds() != null && userInfo.getPurPoseListIds().size() > 0) {
                    showTags(userInfo.getPurPoseListIds());
                } else {
                    tv_tag.setVisibility(View.GONE);
                }
                LogDataUtils.printlnData(System.currentTimeMillis() + "");
                break;
            // Both wish requests share this branch. wishList is cleared first so each reply fully
            // replaces the grid.
            case 90002:
            case 90004://查看自己的心愿
                wishList.clear();
                String wish = ((JSONObject) msg.obj).optString("data");
                // An empty "data" leaves wishList cleared and notifies the adapter, so the grid
                // shows no items.
                if (wish.equals("") || wish.isEmpty()) {
                    wishAdapter.notifyDataSetChanged();
                    return;
                } else {
                    UserWishBean serviceWishBean = new JsonHelper().fromJson(wish, UserWishBean.class);
                    if (serviceWishBean == null) {
                        wishAdapter.notifyDataSetChanged();
                        return;
                    }
                    // An empty wish list locks the adapter for a visitor, and onChoice and
                    // onWishClick then do nothing. A null list is treated as empty.
                    if (serviceWishBean.getUserWish() == null || serviceWishBean.getUserWish().size() == 0) {
                        if (!isSelf) {
                            wishAdapter.setLocked(true);
                        }
                        wishAdapter.notifyDataSetChanged();
                        return;
                    }
                    // State 0 marks a wish as unfinished and any other state as finished. The wish
                    // id is copied only on another user's page, where sendWish needs it. The price
                    // comes from expensePrice, and giftCode becomes the id that sendWish later
                    // sends as giftCode.
                    for (int i = 0; i < serviceWishBean.getUserWish().size(); i++) {
                        ServiceWishBean userWishBean = serviceWishBean.getUserWish().get(i);
                        ChoiceWishBean choiceWishBean = new ChoiceWishBean();
                        if (userWishBean.getState() == 0) {
                            choiceWishBean.setFinish(false);
                        } else {
                            choiceWishBean.setFinish(true);
                        }
                        if (!isSelf) {
                            choiceWishBean.setWishId(userWishBean.getWishId());
                        }
                        choiceWishBean.setPaygiftPrice(userWishBean.getExpensePrice());
                        choiceWishBean.setUrl(userWishBean.getIconUrl());
                        choiceWishBean.setTxt(userWishBean.getGiftName());
                        choiceWishBean.setCurrentNum(userWishBean.getGiveNum());
                        choiceWishBean.setMaxNum(userWishBean.getGiftNum());
                        choiceWishBean.setId(userWishBean.getGiftCode());
                        wishList.add(choiceWishBean);
                    }
                    wishAdapter.notifyDataSetChanged();
                }
                break;
            // A finished gift request only triggers a fresh wish load; the reply object itself is
            // not read.
            case 90005:
                Object obj = msg.obj;
                loadWishes();
                break;

            // Reads the "data" string. An unparseable value returns early, and state 6 switches
            // the invitation text.
            case 2094:
                String oo = ((JSONObject) msg.obj).optString("data");
                WatchWeChatDataBean myWeChatInfoBean = new JsonHelper().fromJson(oo, WatchWeChatDataBean.class);
                if (myWeChatInfoBean == null) {
                    return;
                }
                if (myWeChatInfoBean.getState() == 6) {
                    tvInvitation.setText("邀请微信");
                }
                break;

            // lookState 0 builds the locked view with the server hint and a button leading to
            // improvement. Any other value builds the unlocked view with the WeChat id and a copy
            // button. remind, intimacy and needIntimacy are read in both cases. A missing key
            // stops filling at that point, but the dialog is still shown with what was set.
            case 2090: {
                WatchWeChatBean bean = new WatchWeChatBean();
                try {
                    JSONObject data = ((JSONObject) msg.obj).getJSONObject("data");
                    int lookState = data.getInt("lookState");
                    if (lookState == 0) {
                        bean.setState(lookState);
                        bean.setHideTips(false);
                        bean.setStrButton("前往提升");
                        bean.setStrTime(data.getString("hint"));
                    } else {
                        bean.setStrButton("复制微信");
                        bean.setState(lookState);
                        bean.setHideTips(true);
                        bean.setStrTime("已解锁微信");
                        bean.setWeChatName(data.getString("wechatId"));
                    }
                    bean.setRemind(data.getString("remind"));
                    bean.setCurrentTime(data.getDouble("intimacy"));
                    bean.setMaxTime(data.getDouble("needIntimacy"));
                    bean.setUrl(userInfo.getHead());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                wechatDialog.setBean(bean);
                showWeChatDialog();
                break;
            }


            // Answers to requestFollowToggle: 1015 marks the user as followed and 1016 as
            // unfollowed. The icon is updated in place without reloading the detail.
            case 1015:
                userInfo.setFansNum(userInfo.getFollowNum() + 1);
                userDetail.setFollowFlag(true);
                setFollowIcon(true);
                ErliaoApplication.getInstance().handleScheme("关注成功");
                break;
            case 1016:
                userInfo.setFansNum(userInfo.getFollowNum() - 1);
                userDetail.setFollowFlag(false);
                setFollowIcon(false);
                ErliaoApplication.getInstance().handleScheme("取消关注成功");
                break;

            // Answers to changeBlacklist. The stored flag decides which menu the more button shows
            // next time.
            case 1032:
                ErliaoApplication.getInstance().handleScheme("拉黑成功");
                userDetail.setPullblackFlag(true);
                break;
            case 1033:
                ErliaoApplication.getInstance().handleScheme("取消成功");
                userDetail.setPullblackFlag(false);
                break;
            // A generic failure carries its message as a String. The loading indicator and the
            // spinner are stopped, the message is shown, and the page closes when the text is the
            // account-banned notice.
            case 100000://异常
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);

                String oi = (String) msg.obj;
                ErliaoApplication.getInstance().handleScheme(oi);
                if (oi.equals("对方涉嫌违规，已被封号")) {
                    finish();
                }
                break;

        }
    }

    /**
     * isMale must be set before bindUserInfo, which reads it. WeChat and voice entries are shown
     * only for non-male profiles. The newcomer tip is shown or hidden from the detail's
     * newcomer-card flag.
     */
    private void refreshUserUi() {
        isMale = userInfo.getGender() == 1;
        if (!isMale) {
            rlWatchWeChat.setVisibility(View.VISIBLE);
            flVoice.setVisibility(View.VISIBLE);
        } else {
            rlWatchWeChat.setVisibility(View.GONE);
            flVoice.setVisibility(View.GONE);
        }
        adjustTopBar();
        bindUserInfo();
        updateFollowState();
        bindDetailInfo();
        if (userDetail.isNewComerCardFlag()) {
            showNewComerTips();
        } else {
            hideNewComerTips();
        }
    }

    /**
     * The voice button toggles on isVoicePlaying: a first tap hands the voice URL to voicePlayer
     * and starts the animation, and a second tap stops playback.
     */
    @OnClick({R.id.back_black_img, R.id.back_img, R.id.follow_img, R.id.more_black_img, R.id.more_img, R.id.fl_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_black_img:
            case R.id.back_img:
                finish();
                break;
            case R.id.fl_voice:
                if (!isVoicePlaying) {
                    isVoicePlaying = true;
                    voicePlayer.setData(userInfo.getVoice());
                    updateVoiceAnimation();
                } else {
                    isVoicePlaying = false;
                    voicePlayer.stopPlay();
                    updateVoiceAnimation();
                }
                break;
            case R.id.follow_img:
                requestFollowToggle();
                break;
            case R.id.more_black_img:
            case R.id.more_img:
            {
                // Both the edit screen and the menu need the loaded detail, so taps made before
                // the first reply only show a hint.
                if (userDetail == null) {
                    ErliaoApplication.getInstance().handleScheme("请刷新数据后再操作");
                    return;
                }
                // The owner opens the editor with the current userInfo and the full photo list,
                // cast to Serializable for the intent. A visitor gets a reused list dialog whose
                // items depend on the blacklist flag: unblock when already blocked, block
                // otherwise.
                if (isSelf) {
                    Intent intent = new Intent(UserDetailActivity.this, UserInfoEditActivity.class);
                    intent.putExtra("userBaseInfo", userInfo);
                    intent.putExtra("urls", (Serializable) userDetail.getPhoteList());
                    startActivity(intent);
                } else {
                    if (listDialog == null) {
                        listDialog = new CommListViewDialog(this);
                    }
                    listDialog.setOnitemClick(menuItemClickListener);
                    if (userDetail.isPullblackFlag()) {
                        listDialog.showDialogList(blacklistMenuItems, null);
                    } else {
                        listDialog.showDialogList(followMenuItems, null);
                    }
                }
                break;
            }
        }
    }

    /**
     * The tapped item's text is read from its tag under the key R.string.app_name. Block asks for
     * confirmation first, unblock acts at once, and report opens the report screen for this uid
     * with type 0.
     */
    AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            listDialog.dismiss();
            if (view.getTag(R.string.app_name) != null) {
                String itemTxt = (String) view.getTag(R.string.app_name);
                if (itemTxt.equals("拉黑")) {
                    if (confirmDialog == null) {
                        confirmDialog = new CommDialog(UserDetailActivity.this);
                    }
                    confirmDialog.showDialogComm(confirmClickListener, "拉黑后，将无法接收到该用户的信息，视频邀请，是否将其拉黑？",
                            null, "取消", "拉黑", "拉黑", true);
                } else if (itemTxt.equals("取消拉黑")) {
                    changeBlacklist(0);
                } else if (itemTxt.equals("举报")) {
                    if (userInfo != null) {
                        startActivity(new Intent(UserDetailActivity.this, ReportActivity.class)
                                .putExtra("tid", userInfo.getUid())
                                .putExtra("type", 0));
                    }
                }
            }
        }
    };
    /**
     * Confirming the dialog blocks the user with flag 1, answered by code 1032.
     */
    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            confirmDialog.dismiss();
            changeBlacklist(1);//1为拉黑
        }
    };
    private CommDialog confirmDialog;
    CommDialog tipDialog = null;

    /**
     * The current flag picks both the reply code and the sent flag. Someone already followed is
     * sent flag 0 with code 1016; someone not followed is sent flag 1 with code 1015.
     */
    public void requestFollowToggle() {
        if (userDetail == null) {
            ErliaoApplication.getInstance().handleScheme("请刷新数据后再操作");
            return;
        }
        ApiResponseHandler follow = new ApiResponseHandler(this,
                ApiUrls.followUrl, userDetail.isFollowFlag() ? 1016 : 1015);
        HashMap<String, Object> res = new HashMap<>();
        res.put("uid", getUserId2());
        res.put("loginKey", getLoginKey());
        res.put("tid", userInfo.getUid());
        res.put("flag", userDetail.isFollowFlag() ? 0 : 1);
        follow.sendRequest(res, 0, null);
    }

    //查看语音聊天
    public void openVoiceChat() {
        // Opens the voice screen with fromAsk set and the current userInfo as its target.
        Intent intent = new Intent(this, VoiceMainActivity.class);
        intent.putExtra("fromAsk", true);
        intent.putExtra("userBaseInfo", userInfo);
        startActivity(intent);
    }

    public void openVideoCall() {
        // Opens the video call screen the same way, passing fromAsk and the current userInfo.
        Intent intent = new Intent(this, CallMainActivity.class);
        intent.putExtra("fromAsk", true);
        intent.putExtra("userBaseInfo", userInfo);
        startActivity(intent);
    }

    //私聊
    public void startChat() {
        // Opens a private IM conversation titled with the user's name. It does nothing when the
        // loaded detail has no IM info.
        Conversation.ConversationType mConversationType = Conversation.ConversationType.PRIVATE;
        if (userDetail.getRcIMInfo() == null) {
            return;
        }
        String mTargetId = userDetail.getRcIMInfo().getUserId();
        String title = userInfo.getName();
        IMUtil.startConversation(this, mConversationType, mTargetId, title, null);
    }

    /**
     * Flag 0 sends an unblock request answered by code 1033; any other flag is answered by code
     * 1032. Both use the current userInfo uid as tid.
     */
    private void changeBlacklist(int flag) {
        //flag  1为拉黑  0为取消拉黑
        ApiResponseHandler pullBlack = new ApiResponseHandler(this,
                ApiUrls.pullBlackUrl, flag == 0 ? 1033 : 1032);
        HashMap<String, Object> res = new HashMap<>();
        res.put("uid", getUserId2());
        res.put("loginKey", getLoginKey());
        res.put("tid", userInfo.getUid());
        res.put("flag", flag);
        pullBlack.sendRequest(res, 0, null);
    }

    /**
     * Stops playback when the page leaves the foreground and resets the icon, so the next tap
     * starts a fresh play.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isVoicePlaying) {
            isVoicePlaying = false;
            voicePlayer.stopPlay();
            updateVoiceAnimation();
        }
    }
}
