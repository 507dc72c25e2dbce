/*
 * Runs the launch screen. It may show a cached ad with a five-second skip countdown. It then
 * auto-logs-in a stored user or, otherwise, shows the policy dialog followed by the intro page or
 * one-key login, and finally routes to the main, gender-selection, login-guide or ban screens.
 * Network replies and timers all arrive through onHandleMessage, keyed by message code: 1003 for
 * the stored-user check, 2008 for the token login, 3 for each countdown tick, plus msgIntroduce
 * and msgGoMain. startTime, nextStep and countDown are shared between these cases to decide
 * whether the ad timer or the login reply moves the screen on.
 */
package com.live.android.erliaorio.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.unlogin.IntroduceActivity;
import com.live.android.erliaorio.activity.unlogin.LoginGuideActivity;
import com.live.android.erliaorio.activity.unlogin.SelectGenderActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.BannerInfo;
import com.live.android.erliaorio.bean.ForbidInfo;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.login.LoginCallback;
import com.live.android.erliaorio.login.OneKeyLoginManager;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.JumpActivityUtils;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.MJBUtil;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.utils.StatusBarCompat;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.AgreeDialog;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
	private ImageView splashImg;

	private Button btnCountDown;
	private final int msgIntroduce = 1;
	private final int msgGoMain = 2;
	/**
	 * Set to msgIntroduce only when an ad countdown was started, and used only as a marker. The
	 * 1003 reply turns it into msgGoMain so that the final countdown tick, not the reply, opens
	 * the main screen.
	 */
	private int nextStep;
	/**
	 * Time the auto-login request was sent; waitRemainingTime measures the elapsed splash time
	 * from here.
	 */
	private long startTime;
	// 广告倒计时剩余秒数
	int countDown;
	/**
	 * True once the ad image itself was tapped; goToMain then also opens the ad's jump target.
	 */
	private boolean isAdJump;

	/**
	 * Non-null only while a cached ad with a non-blank image URL is on screen, so goToMain can
	 * treat non-null as "an ad was shown".
	 */
	private BannerInfo advInfo = null;

	/**
	 * Minimum splash time in milliseconds; raised to 5000 when an ad is shown, to match the
	 * five-second countdown.
	 */
	private long splashDelay = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogDataUtils.log("getExtra=={\"extType\":\"SYS_NOTICE\",\"title\":\"\",\"button\":\"前往聊天\","
				+ "\"imgUrl\":\"\",\"jumpUrl\":\"{\"uid\":\"1000001\",\"name\":\"示例用户\",\"head\":"
				+ "\"http://img.example/head/1/0/0/0/0/0/1/202206061906085172!s460\",\"gender\":\"2\"}\"}");
		// 如果不是根activity且当前设备有历史记录启动页就finish
		if (!isTaskRoot() && getIntent() != null) {
			finish();
			return;
		}
		// 如果是从桌面icon启动的和非桌面icon启动的任务栈状态都是FLAG_ACTIVITY_BROUGHT_TO_FRONT，就finish
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		setContentView(R.layout.activity_splash);

		StatusBarCompat.compatTrans(this);
		initViews();
		splashImg = findViewById(R.id.splash_img);
		btnCountDown = findViewById(R.id.btn_count_down);
		// Adds the status-bar height plus 24dp to the skip button's top margin so it is not drawn
		// under the status bar on API 21 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnCountDown.getLayoutParams();
			layoutParams.topMargin = DisplayUtils.getStatusBarHeight() + DisplayUtils.dip2px(this, 24f);
		}

		String appUrl = AppConfigSharedPreferences.getAppInfoString(this, "request_url", "");
		// A stored server address that differs from the built-in base URL is applied before this
		// screen sends any request.
		if (!StringUtils.isBlank(appUrl) && !appUrl.equals(ApiUrls.baseUrl)) {
			CommTool.parseServerUrl(ApiUrls.baseUrl, appUrl);
		}
		//获取服务器请求地址
		ErliaoApplication.getInstance().requestAppUrl();
		// A non-zero uid together with a non-blank loginKey counts as a stored session; if either
		// is missing, the user goes down the policy-dialog path.
		if (UserInfoSharedPreference.getUserInfoLong(this, "uid", 0L) != 0L
				&& !StringUtils.isBlank(UserInfoSharedPreference.getUserInfoString(this, "loginKey", ""))) {
			if (showAdvIfAvailable()) {
				btnCountDown.setVisibility(View.VISIBLE);
				btnCountDown.setOnClickListener(this);
				splashImg.setOnClickListener(this);
				splashDelay = 5000;
				countDown = 5;
				btnCountDown.setText(countDown + " | 跳过");
				// Starts the countdown: each message 3 lowers countDown by one and re-posts itself
				// a second later until it reaches zero.
				handler.sendEmptyMessageDelayed(3, 1000);
			}
			// countDown is still 0 here when no ad was shown, so nextStep stays unset and the
			// login reply alone decides the timing.
			if (countDown != 0) {
				nextStep = msgIntroduce;
			}
			autoLogin();
		} else {
			// The policy flag is 1 only after the user agreed; the default of -1 covers a fresh
			// install.
			int agreeDialogShow = (int) SharedPreferencesUtil.getData(this, "SHOW_AGREE_DIALOG", -1);
			//没显示过同意政策弹窗走正常流程启动页
			if (agreeDialogShow != 1) {
				showAgreeDialog();
			} else { //显示过同意政策弹窗，走一键快捷直接进入主页
				ErliaoApplication.getInstance().initDelayed();
				sendMsgDelayed(msgIntroduce);
			}
		}

		if (MJBUtil.isYouNiApp()) {
			splashImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
	}

	private void showAgreeDialog() {
		AgreeDialog dialog = new AgreeDialog(this);
		dialog.setOnStateChangeListener(new AgreeDialog.onStateChangeListener() {
			@Override
			public void onAgree() {
				// Storing the flag first means the next launch skips this dialog and goes straight
				// to the intro or one-key login step.
				SharedPreferencesUtil.saveData(SplashActivity.this, "SHOW_AGREE_DIALOG", 1);
				saveAppInfo();
				sendMsgDelayed(msgIntroduce);
			}

			@Override
			public void onDenied() {
				dialog.dismiss();
				// Refusing the policy ends the process rather than only closing the screen.
				System.exit(0);
			}
		});
		dialog.show();
	}

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		startTime = System.currentTimeMillis();
		// The reply comes back to onHandleMessage as what 1003: a UserDetailInfo on success,
		// anything else on failure.
		ApiResponseHandler mHandler = new ApiResponseHandler(SplashActivity.this,
				ApiUrls.userCheckUrl, 1003);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", getUserId2());
		params.put("loginKey", getLoginKey());
		mHandler.sendRequest(params, 0, null);
	}

	/**
	 * 保存版本号,渠道号,手机厂商等信息
	 */
	private void saveAppInfo() {
		// 先读取保存在本地的版本号
		int oldAppVer = AppConfigSharedPreferences.getAppInfoInt(this,
				"version", -1);
		// 获取当前版本号
		int newAppVer = CommTool.getVersionCode(this);
		String channel = CommTool.getChannel(this);
		System.out.println("version" + "---" + newAppVer + "---" + "channel" + "---" + channel);
		// 如果当前版本号高于本地配置版本号，则更新本地配置版本号
		if (newAppVer > oldAppVer) {
			// This method only ever raises the stored version, never lowering it when the current
			// code is older.
			AppConfigSharedPreferences.setAppInfoInt(this, "version", newAppVer);
		}
		AppConfigSharedPreferences.setAppInfoString(this, "device_id",
				CommTool.getDeviceId(this));

		AppConfigSharedPreferences.setAppInfoString(this, "channel", channel);
		AppConfigSharedPreferences.setAppInfoString(this, "mobileVersion",
				CommTool.getMobileVersion());
		AppConfigSharedPreferences.setAppInfoString(this, "device_model", CommTool.getModel());
	}

	private boolean showAdvIfAvailable() {
		advInfo = AppConfigSharedPreferences.getAdvInfo(this);
		if (advInfo == null)
			return false;
		String imgUrl = advInfo.getImgUrl();

		// Clearing advInfo on a blank URL keeps goToMain from jumping to an ad that was never
		// displayed.
		if (StringUtils.isBlank(imgUrl)) {
			advInfo = null;
			return false;
		}

		// Glide is bound to the application rather than this activity, and bg_splash shows until
		// the image arrives.
		Glide.with(ErliaoApplication.getInstance())
				.load(imgUrl)
				.placeholder(R.drawable.bg_splash)
				.into(splashImg);
		return true;
	}

	public void sendMsgDelayed(int msg) {
		if (handler != null) {
			// The delay is read at send time, so a message sent after an ad was set up waits 5000
			// ms instead of 2000.
			handler.sendEmptyMessageDelayed(msg, splashDelay);
		}
	}

	/**
	 * 等待剩余的倒记时时间
	 */
	private void waitRemainingTime() {
		long now = System.currentTimeMillis();
		// Without an ad, a reply after 400 ms leaves 1600 ms, so the main screen opens after that
		// wait. A reply after 1200 ms leaves 800 ms, which is not above 1000, so the main screen
		// opens at once. With an ad, this runs only after the countdown has ended, so about 5000
		// ms have passed and the jump is immediate.
		long remainingTime = splashDelay - (now - startTime);
		if (remainingTime > 1000 && remainingTime < 3000 && !isAdJump) {
			handler.sendEmptyMessageDelayed(msgGoMain, remainingTime);
		} else {
			goToMain();
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		switch (msg.what) {
			case msgIntroduce:
				// The intro page appears only once, because the flag, which defaults to true, is
				// cleared before the page is started.
				if (AppConfigSharedPreferences.getAppInfoBoolean(this,
						"introduce", true)) {
					AppConfigSharedPreferences.setAppInfoBoolean(this,
							"introduce", false);
					Intent intIntroduce = new Intent(this, IntroduceActivity.class);
					startActivity(intIntroduce);
					finish();
				} else {
					startOneKeyLogin();
				}
				break;
			case 1003:
				if (msg.obj != null && msg.obj instanceof UserDetailInfo) {
					// A successful check starts the deferred app initialisation and stores the
					// returned user before any screen is opened.
					ErliaoApplication.getInstance().initDelayed();
					UserDetailInfo userInfo = (UserDetailInfo) msg.obj;
					UserInfoSharedPreference.saveUserInfoLoginRegister(this, userInfo);
					// isAsk sends the user to gender selection, with the user info as an extra,
					// and skips the ad wait.
					if (userInfo.isAsk()) {
						Intent intSelectGender = new Intent(this, SelectGenderActivity.class);
						intSelectGender.putExtra("userInfo", userInfo);
						startActivity(intSelectGender);
						finish();
					} else {
						// The ad countdown is still running, so this records that the main screen
						// is due and lets the final tick open it.
						if (nextStep == msgIntroduce && countDown > 0) {
							nextStep = msgGoMain;
						} else {
							waitRemainingTime();
						}
					}
				} else {
					// Any reply that is not a UserDetailInfo clears the stored login and closes
					// the splash.
					ErliaoApplication.getInstance().handleScheme("数据返回错误");
					//自动登录失败退出登录
					ErliaoApplication.getInstance().logout(true);
					finish();
				}
				break;
			case msgGoMain:
				goToMain();
				break;
			case 3:
				countDown--;
				// On the last tick the button hides; the main screen opens here only if the login
				// reply already arrived and set nextStep to msgGoMain.
				if (countDown <= 0) {
					btnCountDown.setVisibility(View.GONE);
					if (nextStep == msgGoMain) {
						goToMain();
					}
				} else {
					btnCountDown.setText(countDown + " | 跳过");
					handler.sendEmptyMessageDelayed(3, 1000);
				}
				break;
			case 2008:
				dismissLoading();
				// A null token-login reply falls back to the login guide.
				if (msg.obj == null) {
					goToLoginGuide();
					return;
				}
				UserDetailInfo userInfo = (UserDetailInfo) msg.obj;
				if (userInfo.isAsk()) {
					Intent intSelectGender = new Intent(this, SelectGenderActivity.class);
					intSelectGender.putExtra("userInfo", userInfo);
					startActivity(intSelectGender);
					finish();
				} else {
					// Unlike the 1003 path, the user is stored only when gender selection is not
					// needed.
					UserInfoSharedPreference.saveUserInfoLoginRegister(this, userInfo);
					goToMain();
				}
				// Closes the one-key login SDK's authorization screen now that the login result
				// has been handled.
				com.chuanglan.shanyan_sdk.core.ShanYanManager.getInstance().finishAuthActivity();
				break;
			case 2012:
				JSONObject object = (JSONObject) msg.obj;
				try {
					// Writes FIRST_INSTALL as 1 when the reply's state is true; a false state
					// leaves the stored value untouched.
					boolean isFirstInstall = object.getBoolean("state");
					if (isFirstInstall) {
						SharedPreferencesUtil.saveData(this, "FIRST_INSTALL", 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 100000:
				// arg2 120 is a banned account, 144 server maintenance; every other branch closes
				// the splash afterwards, the maintenance dialog stays over it until the user quits.
				if (msg.arg2 == 120) {
					ErliaoApplication.getInstance().logout(true);
					ForbidInfo info = new ForbidInfo();
					info.parseInfo(String.valueOf(msg.obj));
					jumpToForbidGuide(info);
				} else if (msg.arg2 == 144) {
					showServerForbidDialog();
					break;
				} else {
					ErliaoApplication.getInstance().logout(true);
					ErliaoApplication.getInstance().handleScheme(String.valueOf(msg.obj));
				}
				finish();
				break;
		}

	}

	private void jumpToForbidGuide(ForbidInfo info) {
		Intent intent = new Intent(this, LoginGuideActivity.class);
		// A null info still opens the login guide, but without the forbid extras, and shows a
		// generic ban message instead.
		if (info != null) {
			intent.putExtra("forbidInfo", info);
			intent.putExtra("dialog", true);
		} else {
			ErliaoApplication.getInstance().handleScheme("账号被封禁");
		}
		startActivity(intent);
		finish();
	}

	/**
	 * 服务器维护弹窗
	 */
	private void showServerForbidDialog() {
		// The dialog cannot be closed by tapping outside, and its quit button ends the process, so
		// the user stays on this screen during maintenance.
		NiceDialog.init()
				.setLayoutId(R.layout.dialog_server_forbid)
				.setConvertListener(new ViewConvertListener() {
					@Override
					protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
						holder.getView(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								System.exit(0);
							}
						});
					}
				})
				.setOutCancel(false)
				.setWidth(270)
				.show(getSupportFragmentManager());
	}

	private void goToLoginGuide() {
		Intent intent3 = new Intent(this, LoginGuideActivity.class);
		startActivity(intent3);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Both the skip button and the ad image lead to the main screen; only the image tap sets
		// isAdJump, so that the ad target opens too.
		switch (v.getId()) {
			case R.id.btn_count_down:
				btnCountDown.setVisibility(View.GONE);
				goToMain();
				break;
			case R.id.splash_img:
				isAdJump = true;
				btnCountDown.setVisibility(View.GONE);
				goToMain();
				break;
			default:
				break;
		}
	}

	private void goToMain() {
		ErliaoApplication.getInstance().initDelayed();
		// Removing every pending message stops a queued countdown tick, msgGoMain or msgIntroduce
		// from firing after this screen has moved on.
		handler.removeCallbacksAndMessages(null);
		Intent intMain = new Intent(this, MainActivity.class);
		startActivity(intMain);
		// The image only gets a click listener when an ad was shown, so advInfo is non-null
		// whenever isAdJump is true here.
		if (advInfo != null && isAdJump) {
			// 如存在广告,点击跳转
			new JumpActivityUtils(this).jumpToOtherActivity(advInfo.getJumpUrl());
		}
		finish();
	}

	//一键登录
	private void startOneKeyLogin() {
		OneKeyLoginManager.getInstance().startLogin(new LoginCallback() {

			@Override
			public void onPrivacyChecked(boolean isAuthorityShow) {
				LogDataUtils.log("OneKeyLoginHelper isAuth==" + isAuthorityShow);
				// If the authority screen was not shown, the user goes to the login guide instead
				// of waiting for one-key login.
				if (!isAuthorityShow) {
					goToLoginGuide();
				}
			}

			@Override
			public void onSuccess(int code, String token) {
				LogDataUtils.log("code==" + code + "  token==" + token);
				// Only code 1000 continues with the token; any other success code is logged and
				// leaves the splash as it is.
				if (code == 1000) {
					loginByToken(token);
				}
			}

			@Override
			public void onFailure(String error) {
				LogDataUtils.log(" OneKeyLoginHelper error==" + error);
				//取消一键登录则关闭，否则跳转登录引导页
				if (error.equals("取消一键登录")) {
					finish();
				} else {
					goToLoginGuide();
				}
			}
		});
	}

	private void loginByToken(String token) {
		// The reply arrives in onHandleMessage as what 2008.
		ApiResponseHandler mHandler = new ApiResponseHandler(this,
				ApiUrls.fastLoginUrl, 2008);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", "YOUR_APP_ID");
		params.put("token", token);
		mHandler.sendRequest(params, 0, null);

	}

}
