/*
 * Settings screen that routes taps on its rows to other screens, shows whether the stored phone
 * number marks the account as protected, and runs the logout sequence. onCreate binds the views,
 * registers the activity as click listener in initViews, then hides rows by gender and server
 * config. onResume refreshes the account-safety label each time the screen returns. Logout goes
 * through a lazily built confirmation dialog. Its listener logs out of IM and the app, cancels
 * notifications, resets two preferences and clears a cache before opening LoginGuideActivity.
 */
package com.live.android.erliaorio.activity.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.ChargeSettingActivity;
import com.live.android.erliaorio.activity.ContactUsActivity;
import com.live.android.erliaorio.activity.LogOffActivity;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.me.work.BeautySettingActivity;
import com.live.android.erliaorio.activity.unlogin.LoginGuideActivity;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.click.ClientParams;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.MJBUtil;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.CommDialog;

import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_img)
    ImageButton leftImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.account_safe_tv)
    TextView accountSafeTv;
    @BindView(R.id.account_safe_ll)
    LinearLayout accountSafeLl;
    @BindView(R.id.feed_back_ll)
    LinearLayout feedBackLl;
    @BindView(R.id.about_ll)
    LinearLayout aboutLl;
    @BindView(R.id.logout_btn)
    TextView logoutBtn;
    /**
     * Reused by several navigation cases; it holds only the last Intent started through it.
     */
    Intent navIntent;
    @BindView(R.id.black_ll)
    LinearLayout blackLl;
    @BindView(R.id.ll_help_center)
    LinearLayout llHelpCenter;
    @BindView(R.id.ll_logoff)
    LinearLayout llLogoff;
    @BindView(R.id.contact_us_ll)
    LinearLayout llContactUs;
    @BindView(R.id.message_notify_ll)
    LinearLayout message_notify_ll;
    @BindView(R.id.wecaht_ll)
    LinearLayout wecahtLl;
    @BindView(R.id.ll_beauty_setting)
    LinearLayout llBeauty;
    @BindView(R.id.ll_money_setting)
    LinearLayout llMoneySetting;

    private CommDialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        applyStatusBar(true);
        // initViews needs the views that ButterKnife.bind has just set.
        initViews();
        if (isMale() || MJBUtil.isYYApp()) {
            llContactUs.setVisibility(View.GONE);
        } else {
            llContactUs.setVisibility(View.GONE);
        }
        // Both rows are hidden when the stored gender counts as male (see isMale), when no system
        // config exists, or when its anchor price switch is not 1. The null check comes before the
        // getter, so a missing config cannot throw. Example: gender 2 with switch 1 shows the
        // money row and leaves the beauty row as the layout defines it.
        if (isMale() || SystemConfigHolder.getConfig() == null || SystemConfigHolder.getConfig().getAnchorPriceSwitch() != 1
                ) {
            llMoneySetting.setVisibility(View.GONE);
            llBeauty.setVisibility(View.GONE);
        } else {
            llMoneySetting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("设置");
        // The activity itself is the listener for all thirteen of these views, so onClick
        // dispatches on the view id.
        leftImg.setOnClickListener(this);
        accountSafeLl.setOnClickListener(this);
        feedBackLl.setOnClickListener(this);
        aboutLl.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        blackLl.setOnClickListener(this);
        llHelpCenter.setOnClickListener(this);
        llContactUs.setOnClickListener(this);
        llLogoff.setOnClickListener(this);
        message_notify_ll.setOnClickListener(this);
        wecahtLl.setOnClickListener(this);
        llMoneySetting.setOnClickListener(this);
        llBeauty.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the label follows the stored phone after
        // returning from AccountSafeActivity or any other screen.
        updateAccountSafeView();
    }

    private void updateAccountSafeView() {
        if (StringUtils.isPhoneNum(UserInfoSharedPreference.getUserInfoString(this, "phone", ""))) {
            accountSafeTv.setText("已保护");
            Drawable drawable = getResources().getDrawable(R.drawable.ic_safe);
            // setCompoundDrawables draws with the drawable's own bounds, so these are set to its
            // minimum size first; without bounds the icon would have no size and would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            accountSafeTv.setCompoundDrawables(drawable, null, null, null);
            accountSafeTv.setTextColor(getResources().getColor(R.color.dec_text_color));
        } else {
            accountSafeTv.setText("未保护");
            Drawable drawable = getResources().getDrawable(R.drawable.ic_not_safe);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            accountSafeTv.setCompoundDrawables(drawable, null, null, null);
            accountSafeTv.setTextColor(getResources().getColor(R.color.btn_red));
        }
    }

    @Override
    public void onClick(View v) {
        // A click from a view whose id is not among these cases passes through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.message_notify_ll: {
                startActivity(new Intent(this, NotifySettingActivity.class));
                break;
            }
            case R.id.left_img: {
                finish();
                break;
            }
            case R.id.account_safe_ll: {
                navIntent = new Intent(this, AccountSafeActivity.class);
                startActivity(navIntent);
                break;
            }
            case R.id.feed_back_ll: {
                navIntent = new Intent(this, FeedBackActivity.class);
                startActivity(navIntent);
                break;
            }
            case R.id.about_ll: {
                navIntent = new Intent(this, AboutActivity.class);
                startActivity(navIntent);
                break;
            }
            case R.id.logout_btn: {
                // Built on the first tap and reused afterwards; it is given logoutListener, so
                // logoutListener can rely on logoutDialog being set when it calls dismiss.
                if (logoutDialog == null) {
                    logoutDialog = new CommDialog(this);
                }
                logoutDialog.showDialogComm(logoutListener, "确定退出当前账号？", null, "取消", "确定", null, false);
                break;
            }
            case R.id.black_ll: {
                navIntent = new Intent(this, BlackListActivity.class);
                startActivity(navIntent);
                break;
            }
            case R.id.ll_help_center: {
                startActivity(new Intent(this, HelpActivity.class));
                break;
            }
            case R.id.ll_logoff: {
                Intent intent = new Intent(this, LogOffActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_beauty_setting: {
                // BeautySettingActivity opens only when the camera permission request reports
                // everything granted; on denial nothing is started here.
                PermissionRequester.requestCamera(this, new PermissionRequestCallback(SettingActivity.this) {
                    @Override
                    public void onResult(boolean allGranted, List<String> deniedPermissions, List<String> skipRationalePermissions) {
                        super.onResult(allGranted, deniedPermissions, skipRationalePermissions);
                        if (allGranted) {
                            Intent intent = new Intent(SettingActivity.this.context, BeautySettingActivity.class);
                            SettingActivity.this.startActivity(intent);
                        }
                    }
                });
                break;
            }
            case R.id.ll_money_setting: {
                // Price edits are refused while isInCall is true, and the toast says a call is
                // in progress; the return also skips the break.
                if (ErliaoApplication.getInstance().isInCall()) {
                    showToast("通话中不支持修改收费价格");
                    return;
                }
                Intent intent = new Intent(context, ChargeSettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.contact_us_ll: {
                Intent intent = new Intent(this, ContactUsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.wecaht_ll: {
                Intent intent = new Intent(this, WatchWeChatActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Runs only from the confirmation dialog, after the user confirms there.
     */
    View.OnClickListener logoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IMUtil.imLogout();
            logoutDialog.dismiss();
            // cancelAll removes every notification this app has posted, not only those from this
            // screen.
            NotificationManagerCompat.from(ErliaoApplication.getInstance()).cancelAll();
            ErliaoApplication.getInstance().logout(true);
            SharedPreferencesUtil.saveData(SettingActivity.this, "sp_key_first_wish", false);

            ClientParams.clearCache();
            SharedPreferencesUtil.saveData(SettingActivity.this, "addFriendUnread", 0);
            // ACTION_FINISH_ACTIVITY is broadcast before the login screen starts, and this
            // activity still finishes itself after starting LoginGuideActivity.
            Intent intent = new Intent(AppConstants.ACTION_FINISH_ACTIVITY);
            sendBroadcast(intent);
            Intent loginIntent = new Intent(SettingActivity.this, LoginGuideActivity.class);
            startActivity(loginIntent);
            finish();
        }
    };

    private boolean isMale() {
        // Gender 1, or no stored gender (the default is 1), counts as male; any other value, such
        // as 2, does not.
        int userGender = UserInfoSharedPreference.getUserInfoInt(this, "gender", 1);
        if (userGender == 1) {
            return true;
        } else {
            return false;
        }
    }
}
