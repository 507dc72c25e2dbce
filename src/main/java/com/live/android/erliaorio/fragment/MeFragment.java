/*
 * Shows the current user's own account data and links, first from the user record cached in
 * UserInfoSharedPreference, then from server responses that arrive in handleMessage. onCreateView
 * binds the views with ButterKnife and then calls initViews, which applies gender-based visibility
 * and requests the system config (message 2049). Pull-to-refresh requests both the user profile
 * (1010) and the system config. Each response branch stores its result in preferences,
 * SystemConfigHolder or UserStateManager, then redraws through refreshViews or shows or hides
 * rows. The do-not-disturb switch and the daily-task dialog each use a confirm-then-request round
 * trip, and onViewClicked sends row taps to activities, web views or dialogs.
 */
package com.live.android.erliaorio.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.GeneralWebViewActivity;
import com.live.android.erliaorio.activity.GreetMessageActivity;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.me.AccountSafeActivity;
import com.live.android.erliaorio.activity.me.FansFollowActivity;
import com.live.android.erliaorio.activity.me.KefuActivity;
import com.live.android.erliaorio.activity.me.KefuWithPhoneActivity;
import com.live.android.erliaorio.activity.me.MyIntegralActivity;
import com.live.android.erliaorio.activity.me.MyWishActivity;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.activity.me.SettingActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.activity.me.UserInfoEditActivity;
import com.live.android.erliaorio.activity.me.WatchWeChatActivity;
import com.live.android.erliaorio.activity.recharge.RechargeLimiterActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.DailyTask;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.db.TextConfigSharedPreference;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.click.ClientParams;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.MJBUtil;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.SlideSwitch;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.live.android.erliaorio.widget.dialog.DailyTaskDialog;
import com.live.android.erliaorio.widget.dialog.MaleDailyDialog;
import com.live.android.erliaorio.widget.dialog.ShareCodeDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MeFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name)
    TextView nameTv;
    @BindView(R.id.num)
    TextView numTv;
    @BindView(R.id.location_ss)
    SlideSwitch locationSs;
    @BindView(R.id.wechat_ll)
    LinearLayout wechatLl;
    @BindView(R.id.fans)
    TextView fansTv;
    @BindView(R.id.follow)
    TextView followTv;
    @BindView(R.id.add_fans)
    TextView addFansTv;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.kefu_ll)
    LinearLayout kefu_ll;
    @BindView(R.id.kefu_phone_ll)
    LinearLayout kefu_phone_ll;
    @BindView(R.id.level_img)
    ImageView levelImg;
    @BindView(R.id.diamond_tv)
    TextView diamondTv;
    @BindView(R.id.share_reward_ll)
    LinearLayout shareRewardLl;
    @BindView(R.id.share_reward_img)
    ImageView shareRewardImg;
    @BindView(R.id.share_reward_tv)
    TextView shareRewardTv;
    @BindView(R.id.share_reward_main_tv)
    TextView shareRewardMainTv;
    @BindView(R.id.ll_daily_job)
    LinearLayout llDailyJob;
    @BindView(R.id.ll_voice_say_hi)
    LinearLayout llVoiceSayHi;
    @BindView(R.id.ll_keep_slience)
    LinearLayout llKeepSlience;
    @BindView(R.id.iv_recharge_gif)
    ImageView ivRechargeGif;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.income_ll)
    LinearLayout incomeLl;
    @BindView(R.id.ll_my_wish)
    LinearLayout llMyWish;
    @BindView(R.id.ll_recharge_limiter)
    LinearLayout llRechargeLimiter;
    @BindView(R.id.tv_diamond_num)
    TextView tvDiamondNum;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_free_jewel)
    TextView tv_free_jewel;
    @BindView(R.id.rl_diamond)
    RelativeLayout rlDiamond;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;

    @BindView(R.id.consortia_ll)
    LinearLayout consortiaLl;

    /**
     * Source for every refreshViews helper. It comes from preferences in initViews and is replaced
     * by the 1010 response, and the helpers dereference it without a null check.
     */
    private UserBaseInfo userInfo;
    /**
     * Shared by several click branches, which overwrite it on each tap; some cases declare a local
     * intent that shadows it.
     */
    private Intent intent;
    private Typeface typeface;
    private int textColor;
    private int redColor;

    private CommDialog commDialog;
    private DailyTaskDialog dailyTaskDialog;
    /**
     * Cached once in initViews; later code such as the 1010 branch calls isMale() again and so
     * reads the current preference.
     */
    private boolean isMale;
    /**
     * Stays null until the first 2049 response, so the customer-service click checks it before
     * use.
     */
    SystemConfig systemConfig;
    /**
     * Stays null until a 1010 response arrives; the photo-list extra and the share dialog depend
     * on it being set.
     */
    private UserDetailInfo userDetailInfo;
    /**
     * Read once in initViews with a null default and used by the invite click; the share-reward
     * click reads the preference again instead.
     */
    private String inviteUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Runs from onCreateView after ButterKnife.bind; every bound view it touches would still be
     * null if it ran before binding.
     */
    @Override protected void initViews() {
        initCustomStatusBar();
        initBaseViews();
        userInfo = UserInfoSharedPreference.getUserInfo(getActivity());
        // A missing gender preference defaults to 1, which isMale() treats as male, so the WeChat
        // row is hidden for such users.
        isMale = isMale();
        wechatLl.setVisibility(isMale ? View.GONE : View.VISIBLE);
        Resources resources = getActivity().getResources();
        redColor = resources.getColor(R.color.btn_red);
        textColor = resources.getColor(R.color.dec_text_color);

        typeface = Typeface.createFromAsset(ErliaoApplication.getInstance().getAssets(), "fonts/D-DINCondensed.otf");//D-DINCondensed.otf
        fansTv.setTypeface(typeface);
        followTv.setTypeface(typeface);
        addFansTv.setTypeface(typeface);

        //免打扰开关
        locationSs.setSlideListener(new SlideSwitch.SlideListener() {
            @Override public void open() {
                showDisturbOnDialog();
            }

            @Override public void close() {
                showDisturbOffDialog();
            }
        });
        // A refresh fires two independent requests, and handleMessage stops the spinner on
        // whichever response arrives first.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                requestUserInfo();
                requestSystemConfig();
            }
        });


        TextConfigSharedPreference textConfigSharedPreference = new TextConfigSharedPreference();
        // The guild row is shown only when a non-blank consortiaUrl is cached; the consortia_ll
        // click opens that same URL.
        String inviteText = UserInfoSharedPreference.getUserInfoString(getActivity(), "consortiaUrl", "");
        consortiaLl.setVisibility(StringUtils.isBlank(inviteText) ? View.GONE : View.VISIBLE);
        // showUserId and refreshViews dereference userInfo, so the cached user record must exist
        // by this point.
        showUserId();
        refreshViews();

        inviteUrl = UserInfoSharedPreference.getUserInfoString(getContext(), "inviteUrl", null);
        // Female users get the diamond panel and the greeting row; male users get the daily-task
        // row and lose the share-reward row. Both branches hide the recharge row and show the
        // share row.
        if (!isMale) {
            rlDiamond.setVisibility(View.VISIBLE);
            llDailyJob.setVisibility(View.GONE);
            llRecharge.setVisibility(View.GONE);
            llVoiceSayHi.setVisibility(View.VISIBLE);
            ll_share.setVisibility(View.VISIBLE);
        } else {
            shareRewardLl.setVisibility(View.GONE);
            llRecharge.setVisibility(View.GONE);
            llDailyJob.setVisibility(View.VISIBLE);
            llVoiceSayHi.setVisibility(View.GONE);
            ll_share.setVisibility(View.VISIBLE);
        }
        // Only the system config is requested at start-up; the user profile here comes from
        // preferences until a refresh triggers requestUserInfo.
        requestSystemConfig();
    }

    /**
     * 请求用户信息
     */
    public void requestUserInfo() {
        // The handler is given this fragment and code 1010, so the parsed UserDetailInfo reaches
        // handleMessage as msg.obj. uid and tid are both the current user, which asks for the
        // user's own record.
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this, ApiUrls.userSelfUrl, 1010);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId());
        params.put("loginKey", getLoginKey());
        params.put("tid", getUserId());
        apiResponseHandler.sendRequest(params, 0, null);
    }


    /**
     * 系统配置
     */
    private void requestSystemConfig() {
        // The raw response string comes back under code 2049 and is parsed with GsonTools in
        // handleMessage.
        RawDataHandler handler =
                new RawDataHandler(this, ApiUrls.systemConfigUrl, 2049);
        handler.sendEmpty();
    }

    /**
     * 免打扰开启确认dialog
     */
    private void showDisturbOnDialog() {
        // One non-cancelable CommDialog is created lazily and shared by the on and off prompts.
        // Because it cannot be cancelled, one of the two buttons must be pressed, and each button
        // brings the switch and the server into agreement.
        if (commDialog == null) {
            commDialog = new CommDialog(context);
            commDialog.setCancelable(false);
        }
        // Pressing confirm sends doNotDisturb=1, and pressing cancel puts the switch back to off.
        commDialog.showDialogComm(disturbConfirmListener(true), "开启免打扰后，他人将无法\n向你发起视频邀请", disturbCancelListener(true), "取消", "开启",
                "开启免打扰", true);
    }

    /**
     * 免打扰关闭确认dialog
     */
    private void showDisturbOffDialog() {
        if (commDialog == null) {
            commDialog = new CommDialog(context);
            commDialog.setCancelable(false);
        }
        // Mirror of the on prompt: confirm sends doNotDisturb=0, and cancel puts the switch back
        // to on.
        commDialog.showDialogComm(disturbConfirmListener(false), "关闭免打扰后，他人可\n向你发起视频邀请", disturbCancelListener(false), "取消", "关闭", "关闭免打扰",
                true);
    }

    /**
     * Builds the confirm handler. It dismisses the shared dialog and posts the new flag as 1 or 0
     * to updateUserUrl.
     */
    private View.OnClickListener disturbConfirmListener(final boolean doNotDisturb) {
        return new View.OnClickListener() {
            @Override public void onClick(View v) {
                commDialog.dismiss();
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("doNotDisturb", doNotDisturb ? 1 : 0);
                params.put("uid", getUserId());
                params.put("loginKey", getLoginKey());
                // GreetRequest is not given this fragment, so no reply for code 1018 is routed
                // back to handleMessage here.
                GreetRequest request = new GreetRequest(ApiUrls.updateUserUrl, 1018);
                request.sendRequest(params, 0, null);
            }
        };
    }

    /**
     * Undoes the user's slide. If the prompt was for turning on (true), the switch goes back to
     * off, and the reverse for the off prompt.
     */
    private View.OnClickListener disturbCancelListener(final boolean doNotDisturb) {
        return new View.OnClickListener() {
            @Override public void onClick(View v) {
                commDialog.dismiss();
                if (doNotDisturb) {
                    locationSs.setState(false);
                } else {
                    locationSs.setState(true);
                }
            }
        };
    }

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any reply ends the pull-to-refresh spinner. The null check covers replies that arrive
        // after onDestroyView has unbound the views.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        if (msg.what == 1010) {
            if (msg.obj != null) {
                // The save comes before refreshViews, which reads head, doNotDisturb and
                // new_fan_num from UserInfoSharedPreference rather than from this object.
                userDetailInfo = (UserDetailInfo) msg.obj;
                UserInfoSharedPreference.saveUserInfoMe(context, userDetailInfo);
                userInfo = userDetailInfo.getUser();
                if (userDetailInfo.isLimitTimeDiscounts() && isMale()) {
                    llRechargeLimiter.setVisibility(View.GONE);
                } else {
                    llRechargeLimiter.setVisibility(View.GONE);
                }

                // earningShow == 1 reveals the income row. Any other value hides it and also
                // stores OPEN_INVITE_REWARD = 1 in shared preferences.
                if (userDetailInfo!=null&& userDetailInfo.getEarningShow()==1){
                    incomeLl.setVisibility(View.VISIBLE);
                }else {
                    SharedPreferencesUtil.saveData(getContext(),"OPEN_INVITE_REWARD",1);
                    incomeLl.setVisibility(View.GONE);
                }

                if (userInfo != null) {
                    // Passes the searchSwitch, head, informVoice and informShake values of the
                    // fresh user to the app-wide holders, so other screens can read them without a
                    // new request.
                    SystemConfigHolder.setPageState(userInfo.getSearchSwitch());
                    UserStateManager.getInstance().setGiftTip(userInfo.getHead());
                    UserStateManager.getInstance().setTabIndex(userInfo.getInformVoice());
                    UserStateManager.getInstance().setCount(userInfo.getInformShake());
                }
                UserStateManager.getInstance().setUserDetail(userDetailInfo);
                refreshViews();
            }
        } else if (msg.what == 2024) {
            // Result of a daily-task list request. If the list is null or empty, a message is
            // passed to handleScheme and no dialog opens.
            hideLoading();
            List<DailyTask> dailyTasks = (List<DailyTask>) msg.obj;
            if (dailyTasks == null || dailyTasks.size() == 0) {
                ErliaoApplication.getInstance().handleScheme("暂时没有任务");
                return;
            }
            showDailyTasks(dailyTasks);
        } else if (msg.what == 2025) {
            // Reply to requestCompleteTask. The message text goes to handleScheme, and the task id
            // from msg.arg1 updates the dialog only while it is still showing, so a reply that
            // arrives after the dialog closed has no visible effect.
            String successTip = (String) msg.obj;
            ErliaoApplication.getInstance().handleScheme(successTip);
            int taskId = msg.arg1;
            if (dailyTaskDialog != null
                    && dailyTaskDialog.getDialog() != null
                    && dailyTaskDialog.getDialog().isShowing()) {
                dailyTaskDialog.updateTask(taskId);
            }
        } else if (msg.what == 2049) {
            if (msg.obj == null) {
                return;
            }
            // The parsed config is published through SystemConfigHolder, and
            // ClientParams.cachedParams is cleared alongside it.
            systemConfig =
                    GsonTools.fromJson((String) msg.obj, SystemConfig.class);
            SystemConfigHolder.setConfig(systemConfig);
            ClientParams.cachedParams = null;
            // The do-not-disturb row and the phone customer-service row are only ever made visible
            // in this branch. The online customer-service and wish rows are shown or hidden on
            // every reply.
            if (systemConfig.getNoDisturbSwitch() == 1) {
                llKeepSlience.setVisibility(View.VISIBLE);
            }
            if (SystemConfigHolder.getConfig().getOnlineCustomerService() != 0) {
                kefu_ll.setVisibility(View.VISIBLE);
            } else {
                kefu_ll.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(systemConfig.getTelephoneCustomerService())) {
                kefu_phone_ll.setVisibility(View.VISIBLE);
            }
            if (SystemConfigHolder.getConfig().getWishSwitch() == 1) {
                llMyWish.setVisibility(View.VISIBLE);
            } else {
                llMyWish.setVisibility(View.GONE);
            }
        } else if (msg.what == 100000) {
            // Code 100000 carries a message string that is passed on to onLoginFail.
            String info = (String) msg.obj;
            onLoginFail(info);
        }
    }

    /**
     * Redraws everything that depends on userInfo or on cached preferences. The switch state comes
     * from the doNotDisturb preference, where 0 means off and any other value means on.
     */
    private void refreshViews() {
        loadHeadImage();
        showName();
        showJewels();
        showFansAndFollow();
        updateLevelVisibility();
        boolean userInfoBool = UserInfoSharedPreference.getUserInfoInt(context, "doNotDisturb",0) == 0 ? false : true;
        // Calling setState here does not raise the confirm dialogs; only the switch's open and
        // close callbacks open them.
        locationSs.setState(userInfoBool);
        updateNewFanCount();
    }

    /**
     * Shows the unseen-fan badge. For example, new_fan_num 3 gives "+3", while 0 or a negative
     * value clears the text.
     */
    private void updateNewFanCount() {
        int newFan = UserInfoSharedPreference.getUserInfoInt(context, "new_fan_num", 0);
        if (newFan > 0) {
            addFansTv.setText("+" + newFan);
        } else {
            addFansTv.setText("");
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    private void loadHeadImage() {
        // The avatar URL is read from preferences with an empty default, and btn_male_sele is
        // passed as the placeholder drawable.
        ImageUtil.setCircleImage(UserInfoSharedPreference.getUserInfoString(getContext(),"head",""), headImg, R.drawable.btn_male_sele);
    }

    private void showUserId() {
        numTv.setText("ID: " + userInfo.getShortId());
    }

    private void showName() {
        // A null name shows as an empty string instead of the text "null".
        nameTv.setText(userInfo.getName() == null ? "" : userInfo.getName());
    }

    private void showJewels() {
        // Paid and free jewel counts go into separate views and are converted with String.valueOf.
        diamondTv.setText(String.valueOf(userInfo.getJewel()));
        tv_free_jewel.setText(String.valueOf(userInfo.getFreeJewel()));
    }

    private void showFansAndFollow() {
        fansTv.setText("" + userInfo.getFansNum());
        followTv.setText("" + userInfo.getFollowNum());
    }

    private void updateLevelVisibility() {
        // Gender 1 hides the level badge, and any other value shows it.
        if (userInfo.getGender() == 1) {
            levelImg.setVisibility(View.GONE);
        } else {
            levelImg.setVisibility(View.VISIBLE);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen on the inflated view before initViews, because initViews reads and
        // changes the bound fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references; later callbacks such as handleMessage must not touch bound
        // views without a null check.
        unbinder.unbind();
    }

    @OnClick({
                     R.id.location_ss, R.id.kefu_ll, R.id.kefu_phone_ll, R.id.name_head_ll, R.id.pwd_setting_ll,
                     R.id.setting_ll, R.id.fans_ll, R.id.follow_ll, R.id.share_reward_ll, R.id.tv_complete_user_info,
                     R.id.ll_daily_job, R.id.ll_voice_say_hi, R.id.iv_recharge_gif, R.id.tv_recharge, R.id.rl_diamond,
                     R.id.ll_share, R.id.ll_message_push, R.id.income_ll, R.id.ll_my_wish, R.id.ll_recharge_limiter,
                     R.id.wechat_ll,R.id.consortia_ll
             })
    public void onViewClicked(View view) {
        // Each id in the @OnClick list is routed here; an id that has a case below but is not in
        // that list never reaches it.
        switch (view.getId()) {
            case R.id.name_head_ll:
                intent = new Intent(context, UserDetailActivity.class);
                // Passes the cached user record together with the uid as a Long extra.
                intent.putExtra("userBaseInfo", UserInfoSharedPreference.getUserInfo(context));
                intent.putExtra("uid", Long.valueOf(userInfo.getUid()));
                context.startActivity(intent);
                break;
            case R.id.setting_ll:
                intent = new Intent(context, SettingActivity.class);
                context.startActivity(intent);
                break;

            case R.id.pwd_setting_ll:
                startActivity(new Intent(getContext(), AccountSafeActivity.class));
                break;
            case R.id.income_ll:
                intent = new Intent(context, MyIntegralActivity.class);
                context.startActivity(intent);
                break;
            case R.id.share_reward_ll:
                intent = new Intent(context, GeneralWebViewActivity.class);
                intent.putExtra("name", shareRewardMainTv.getText().toString());
                // Reads inviteUrl again with an empty default, unlike ll_invite, which uses the
                // field cached in initViews.
                String url = UserInfoSharedPreference.getUserInfoString(getActivity(), "inviteUrl", "");
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.fans_ll:
                // The unseen-fan count is reset and the badge redrawn before the fans list opens;
                // index 1 selects fans and index 0 (the follow case) selects following.
                UserInfoSharedPreference.saveUserInfoInt(context, "new_fan_num", 0);
                updateNewFanCount();
                intent = new Intent(context, FansFollowActivity.class);
                intent.putExtra("uid", getUserId());
                intent.putExtra("index", 1);
                context.startActivity(intent);
                break;
            case R.id.follow_ll:
                intent = new Intent(context, FansFollowActivity.class);
                intent.putExtra("uid", getUserId());
                intent.putExtra("index", 0);
                context.startActivity(intent);
                break;
            case R.id.kefu_ll:
                // Opens the web customer-service screen only after a config reply has supplied a
                // non-empty waiter URL; before that, taps do nothing.
                if (systemConfig != null && !TextUtils.isEmpty(systemConfig.getWaiterUrl())) {
                    Intent intent = new Intent(context, KefuActivity.class);
                    intent.putExtra("url", systemConfig.getWaiterUrl());
                    startActivity(intent);
                }
                break;
            case R.id.kefu_phone_ll:
                startActivity(new Intent(context, KefuWithPhoneActivity.class));
                break;
            case R.id.tv_complete_user_info: {
                Intent intent = new Intent(getContext(), UserInfoEditActivity.class);
                // The photo list is attached only once a 1010 reply has filled userDetailInfo;
                // before that, the editor receives just the base info.
                intent.putExtra("userBaseInfo", userInfo);
                if (userDetailInfo != null) {
                    intent.putExtra("urls", (Serializable) userDetailInfo.getPhoteList());
                }
                startActivity(intent);
                break;
            }
            case R.id.ll_daily_job:
                // Male users open MaleDailyDialog from here. The DailyTaskDialog path is opened by
                // showDailyTasks when a 2024 reply arrives.
                MaleDailyDialog.get().show(getChildFragmentManager());
                break;
            case R.id.ll_voice_say_hi:
                startActivity(new Intent(context, GreetMessageActivity.class));
                break;

            case R.id.tv_recharge:
            case R.id.rl_diamond:
                intent = new Intent(context, RechargeMainActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_invite:
                Intent intent1 = new Intent(context, GeneralWebViewActivity.class);
                intent1.putExtra("name", shareRewardMainTv.getText().toString());
                intent1.putExtra("url", inviteUrl);
                // Adds the shot flag when MJBUtil.isYYApp() or MJBUtil.isINVITEChannel(...)
                // returns true.
                if (MJBUtil.isYYApp() || MJBUtil.isINVITEChannel(getContext())) {
                    intent1.putExtra("shot", true);
                }
                startActivity(intent1);
                break;
            case R.id.ll_recharge_limiter:
                startActivity(new Intent(getContext(), RechargeLimiterActivity.class));
                break;
            case R.id.wechat_ll:
                startActivity(new Intent(getContext(), WatchWeChatActivity.class));
                break;
            case R.id.ll_my_wish:
                startActivity(new Intent(getContext(), MyWishActivity.class));
                break;
            case R.id.ll_share:
                // The share-code dialog opens only after a 1010 reply that carries invite info;
                // otherwise the tap is ignored.
                if (userDetailInfo != null && userDetailInfo.getInviteInfoVO() != null) {
                    ShareCodeDialog.get().show(getFragmentManager());
                }
                break;
                case R.id.consortia_ll:
                    intent = new Intent(context, GeneralWebViewActivity.class);
                    intent.putExtra("name", "公会收益");
                    // url is the local declared in the share_reward_ll case, because all cases of
                    // a switch share one scope, so here it is only reassigned.
                    url = UserInfoSharedPreference.getUserInfoString(getActivity(), "consortiaUrl", "");
                    intent.putExtra("url", url);
                    startActivity(intent);
                    break;
            default:
                break;
        }
    }

    /**
     * Configures a fresh DailyTaskDialog with width 320 and height 379 and keeps it in
     * dailyTaskDialog so that 2025 replies can update it.
     */
    private void showDailyTasks(List<DailyTask> dailyTasks) {
        dailyTaskDialog = DailyTaskDialog.get();
        dailyTaskDialog.setWidth(320);
        dailyTaskDialog.setHeight(379);
        dailyTaskDialog.addTasks(dailyTasks);
        dailyTaskDialog.setOnItemClickListener(new DailyTaskDialog.onItemClickListener() {
            @Override public void onItemClick(DailyTask task, int position) {
                if (task != null) {
                    // finishState 0 jumps to the task's target screen and closes the dialog. State
                    // 1 requests the reward and leaves the dialog open for the 2025 update. State
                    // 2 only shows a message.
                    switch (task.finishState) {
                        case 0: //未完成
                            handleDailyTaskSkip(task);
                            dailyTaskDialog.dismiss();
                            break;
                        case 1: //完成
                            requestCompleteTask(task.id);
                            break;
                        case 2: //已领取
                            ErliaoApplication.getInstance().handleScheme("已完成任务");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override public void onDismiss() {

            }
        });
        dailyTaskDialog.show(getFragmentManager());
    }

    /**
     * Turns a task's skipUrl path into an action in two steps. For example, "/api/phone/bind" maps
     * to index 1, which starts AccountSafeActivity directly and leaves intent null, so the method
     * returns without a second start.
     */
    private void handleDailyTaskSkip(DailyTask task) {
        Intent intent = null;
        int index = -1;
        // A switch on a String throws NullPointerException for null, so skipUrl must be set. Any
        // unlisted path keeps index -1 and does nothing.
        switch (task.skipUrl) {
            case "/api/user/update":
                index = 0;
                break;
            case "/api/phone/bind":
                index = 1;
                break;
            case "/api/gift/user/send":
                index = 2;
                break;
            case "/api/find/greet":
                index = 3;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                // Index 0 is the only case that builds an intent for the startActivity call at the
                // end; indexes 1 to 3 act directly or switch tabs.
                intent = new Intent(getContext(), UserInfoEditActivity.class);
                intent.putExtra("userBaseInfo", userInfo);
                if (userDetailInfo != null) {
                    intent.putExtra("urls", (Serializable) userDetailInfo.getPhoteList());
                }
                break;
            case 1:
                startActivity(new Intent(getContext(), AccountSafeActivity.class));
                break;
            case 3:
                // Tab switches need the hosting MainActivity; with a detached fragment or another
                // host they are skipped.
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openHomeTab();
                }
                break;
            case 2:
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openMeTab();
                }
                break;
            default:
                break;
        }
        if (intent == null) {
            return;
        }
        startActivity(intent);
    }

    private boolean isMale() {
        // A missing gender preference defaults to 1, so it counts as male.
        return UserInfoSharedPreference.getUserInfoInt(getContext(), "gender", 1) == 1;
    }

    private void requestCompleteTask(int taskId) {
        // The handler reports to code 2025 with this fragment, and taskId is also passed as the
        // second sendRequest argument; the 2025 branch reads the task id from msg.arg1.
        ApiResponseHandler apiResponseHandler =
                new ApiResponseHandler(this, ApiUrls.taskUpdateUrl, 2025);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", taskId);
        apiResponseHandler.sendRequest(params, taskId, null);
    }
}
