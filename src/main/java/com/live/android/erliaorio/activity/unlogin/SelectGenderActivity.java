/*
 * Asks a newly registered user to pick a gender and optionally enter an invite code, then sends
 * the profile to the server. The UserDetailInfo arrives as the "userInfo" extra. Each pick is
 * written straight into it, mirrored on the two images, and followed by a one-button notice. Next
 * posts the profile, and the 1601 reply stores the user, uploads the push token and opens either
 * the welcome screen or profile editing depending on stored gender, posting LOGIN_FINISHED on
 * EventBus in both cases. An install trace fetched at start can supply an invite code that
 * overrides the typed one.
 */
package com.live.android.erliaorio.activity.unlogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;
import cn.net.shoot.sharetracesdk.ShareTraceWakeUpListener;

import com.util.log.L;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.me.UserInfoEditActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.CommDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashMap;

public class SelectGenderActivity extends BaseActivity {

    @BindView(R.id.left_img)
    ImageButton leftImg;
    @BindView(R.id.male_img)
    ImageView maleImg;
    @BindView(R.id.female_img)
    ImageView femaleImg;
    @BindView(R.id.next_btn)
    Button btnNext;
    /**
     * Gender picks are written into this object, and it supplies every field of the update
     * request.
     */
    UserDetailInfo userInfo;
    private CommDialog genderDialog;
    @BindView(R.id.invite_et)
    EditText inviteEt;
    @BindView(R.id.fl_mask)
    FrameLayout flMask;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * This is filled from the install trace's params data; when it is non-empty it replaces
     * whatever the user typed.
     */
    private String installInviteCode;
    /**
     * When either flag is true, an install-trace result or error taps Next automatically.
     */
    private boolean autoNextOnInstall = false;
    private boolean autoNextOnError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);
        ButterKnife.bind(this);
        applyStatusBar(true);
        initViews();
        initHandler();
        if (getIntent() != null && getIntent().getExtras() != null) {
            userInfo = (UserDetailInfo) getIntent().getExtras().get("userInfo");
        }
        // Without user info the screen closes; when the user is
        // present, a gender of 0 defaults to 1 (male).
        if (userInfo == null) {
            finish();
            return;
        }
        if (userInfo.getUser().getGender() == 0)
            userInfo.getUser().setGender(1);
        updateGenderSelection();
        fetchInstallTrace();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // A back-key press is not passed on, so the user cannot leave before choosing. Every
            // other key goes through normal dispatch, and so does any key whose handling throws.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return false;//拦截返回键
                }
            }
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            return super.dispatchKeyEvent(event);
        }

    }

    private void updateGenderSelection() {
        // Any gender other than 1 shows the female image as selected.
        if (userInfo.getUser().getGender() == 1) {
            maleImg.setSelected(true);
            femaleImg.setSelected(false);
        } else {
            maleImg.setSelected(false);
            femaleImg.setSelected(true);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        leftImg.setVisibility(View.GONE);
        titleTv.setText("选择性别");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (isFinishing()) return;
        // 1601 is the request code given to the handler in submitGenderInfo. The reply's user info
        // and show_new value are saved before navigation, so the next screens read the updated
        // data.
        if (msg.what == 1601) {
            final UserDetailInfo info = (UserDetailInfo) msg.obj;
            UserInfoSharedPreference.saveUserInfoLoginRegister(this, info);
            UserInfoSharedPreference.saveUserInfoString(this, "show_new", info.getShowNew());

            dismissLoading();
            handleLoginSuccess(info);
        } else if (msg.what == 100000) {
            dismissLoading();
            ErliaoApplication.getInstance().handleScheme((String) msg.obj);
        }
    }

    private void handleLoginSuccess(UserDetailInfo info) {
        String deviceToken = AppConfigSharedPreferences.getAppInfoString(ErliaoApplication.getInstance(), "device_token", "");
        if (!StringUtils.isBlank(deviceToken)) {
            ErliaoApplication.getInstance().uploadPushToken(getUserId2(), deviceToken, getLoginKey());
        }
        // The gender is read back from preferences saved just before in onHandleMessage, and it
        // defaults to 1 if absent.
        int gender = UserInfoSharedPreference.getUserInfoInt(this, "gender", 1);
        if (gender == 1) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setMessageEventCode(KeywordIds.LOGIN_FINISHED);
            // The LOGIN_FINISHED event is posted to listeners before this screen closes.
            EventBus.getDefault().post(messageEvent);
            finish();
        } else
            goToUserInfoEdit(info);
    }

    private void submitGenderInfo() {
        // While the loading dialog is showing, a repeat tap on Next sends nothing.
        if (dialogShowing) {
            return;
        }

        showLoading(R.string.loading_data, null);
        ApiResponseHandler myResponseHandler = new ApiResponseHandler(SelectGenderActivity.this, ApiUrls.updateAskUrl, 1601);
        HashMap<String, Object> map = new HashMap<>();

        map.put("birthday", userInfo.getUser().getBirthday());
        map.put("age", userInfo.getUser().getAge());
        map.put("gender", userInfo.getUser().getGender());
        map.put("head", userInfo.getUser().getHead());
        map.put("uid", userInfo.getUser().getUid());
        map.put("loginKey", userInfo.getLoginKey());
        map.put("name", userInfo.getUser().getName());
        map.put("starSign", userInfo.getUser().getStarSign());
        String inviteCode = inviteEt.getText().toString().trim();
        // The install-trace code wins: with "A1" from the trace and "B2" typed, "A1" is sent. If
        // both are empty, no inviteCode key is added.
        if (!TextUtils.isEmpty(installInviteCode)) {
            map.put("inviteCode", installInviteCode);
        } else if (!TextUtils.isEmpty(inviteCode)) {
            map.put("inviteCode", inviteCode);
        }

        // Age and birthday are passed to sendRequest again as separate arguments besides being in
        // the map.
        myResponseHandler.sendRequest(map, userInfo.getUser().getAge(), userInfo.getUser().getBirthday());
    }

    private void goToUserInfoEdit(UserDetailInfo info) {
        Intent home = new Intent(this, UserInfoEditActivity.class);
        home.putExtra("userBaseInfo", info.getUser());
        home.putExtra("fromLogin", true);
        // The photo list is cast to Serializable because Intent extras accept it only in that
        // form.
        home.putExtra("urls", (Serializable) info.getPhoteList());
        home.putExtra("request", true);
        startActivity(home);
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setMessageEventCode(KeywordIds.LOGIN_FINISHED);
        // The event is posted after the edit screen is started and before this screen finishes,
        // the same order as the welcome branch.
        EventBus.getDefault().post(messageEvent);

        this.finish();
    }


    @OnClick({R.id.male_img, R.id.female_img, R.id.next_btn, R.id.content_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.male_img:
                userInfo.getUser().setGender(1);
                updateGenderSelection();
                showGenderConfirmDialog("男");
                break;
            case R.id.female_img:
                userInfo.getUser().setGender(2);
                updateGenderSelection();
                showGenderConfirmDialog("女");
                break;
            case R.id.next_btn:
                submitGenderInfo();
                break;
            // Tapping the content area hides the keyboard opened for the invite field.
            case R.id.content_ll:
                CommTool.closeKeyBord(this, inviteEt);
                break;
        }
    }

    private void showGenderConfirmDialog(String gender) {
        // The dialog is created on the first pick and reused for later picks.
        if (genderDialog == null) {
            genderDialog = new CommDialog(this);
        }
        genderDialog.showOneButtonDialog("一旦确定性别后，不可更改。\n目前选择：" + gender, "确定", "温馨提示", null);
    }

    private void fetchInstallTrace() {
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                // The trace's params data becomes the invite code and is also shown in the field
                // so the user sees it.
                installInviteCode = appData.getParamsData();
                inviteEt.setText(installInviteCode);
                if (autoNextOnInstall || autoNextOnError) {
                    btnNext.performClick();
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d("GENDER", "code: " + code + " msg: " + message);
                // A trace error is only logged; the invite code stays whatever the user types.
                if (autoNextOnInstall || autoNextOnError) {
                    btnNext.performClick();
                }
            }
        });
    }

    /**
     * This listener only logs the wake-up data, or null when none arrives.
     */
    private ShareTraceWakeUpListener wakeUpListener = new ShareTraceWakeUpListener() {
        @Override
        public void onWakeUp(AppData appData) {

            L.i("sharetrace", "appData=" + (null == appData ? null : appData.toString()));

        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Each new intent delivered to this screen is checked for a wake-up trace.
        ShareTrace.getWakeUpTrace(intent, wakeUpListener);
    }
}
