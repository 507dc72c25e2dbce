/*
 * Base of the app's screens, tying network answers to the main thread. Request classes call
 * handleResult or handleErrorInfo, possibly off the main thread. Each call packs its values into a
 * Message for BaseHandler, which passes it to onHandleMessage only while the activity is alive and
 * not finishing. Subclasses override onHandleMessage and switch on msg.what: their own request
 * codes, 2049 for the system config, or 100000 for errors. The loading dialog, the shared toast,
 * the cached uid and login key, and the result and permission listeners are all state that
 * subclasses share through these methods.
 */
package com.live.android.erliaorio.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.impl.ActivityCallback;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.StatusBarCompat;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.CommLoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's AppCompat screens: network callbacks become messages on {@link #handler}
 * and reach {@link #onHandleMessage(Message)} on the main thread; loading dialog, toast, status
 * bar and cached login data live here. Subclasses bind their own views (ButterKnife.bind).
 */
public class BaseActivity extends AppCompatActivity implements ResponseListener {

    public Context context;
    public int screenWidth;
    public int screenHeight;
    public BaseHandler handler;
    /**
     * Same pixel width as screenWidth, set once in onCreate.
     */
    public int mWidth;
    public CommLoadingDialog loadingDialog;
    /**
     * True from showLoadingDialog until dismissLoading. Subclasses such as SendSNSActivity check
     * it to ignore a second tap while a request is running.
     */
    public boolean dialogShowing = false;

    /**
     * Bundle keys used by handleResult for its data, type and extra arguments, and by
     * handleErrorInfo for its extra. callbackIntKey holds netType on success, or secondInt on
     * error.
     */
    public String callbackKey1 = "call_back_data1";
    public String callbackKey2 = "call_back_data2";
    public String callbackKey3 = "call_back_data3";
    public String callbackIntKey = "call_back_data_int";

    /**
     * Called in the order they were added. A null or duplicate callback is never stored, and the
     * list is emptied in onDestroy.
     */
    protected List<ActivityCallback> resultListeners = new ArrayList<ActivityCallback>();

    /**
     * Filled lazily from UserInfoSharedPreference by getLoginKey and getUid.
     */
    private String cachedLoginKey;
    private long cachedUid;
    /**
     * One Toast is reused, so a new text replaces the one on screen instead of queueing behind it.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created first so that a request started by a subclass's onCreate already has a handler
        // to post its answer to.
        initHandler();
        // Read before any content view is set: a page without status bar runs full screen.
        if (!isStatusBarEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Pixel size of the default display, read only here in onCreate.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mWidth = screenWidth;

        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_FINISH_ACTIVITY);
        // The finish broadcast comes only from this app; from API 33 that has to be declared.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }
    }

    /**
     * Whether this page keeps the status bar; false runs it full screen.
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Makes the status bar transparent with dark (light == true) or light icons, and sizes the
     * layout's fill_view to the status bar.
     */
    public void applyStatusBar(boolean light) {
        StatusBarCompat.compat(this, light);
        // Below API 21 only StatusBarCompat runs, and fill_view keeps the height from its layout.
        if (Build.VERSION.SDK_INT < 21) return;
        View fillView = findViewById(R.id.fill_view);
        // Layouts without a fill_view are left alone.
        if (fillView != null) {
            ViewGroup.LayoutParams layoutParams = fillView.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight();
            fillView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Transparent status bar with dark icons.
     */
    public void applyStatusBar() {
        applyStatusBar(true);
    }

    public void initViews() {
    }

    public void initData() {
    }

    /**
     * Loads the system config; the 2049 answer is kept in SystemConfigHolder.
     */
    public void fetchSystemConfig() {
        initHandler();
        // 2049 is the request code. The answer comes back through handleResult as msg.what 2049,
        // and onHandleMessage parses it.
        new RawDataHandler(this, ApiUrls.systemConfigUrl, 2049).sendEmpty();
    }

    public void initHandler() {
        // Results post to this handler, so it must exist before the first request completes.
        if (handler == null) {
            handler = new BaseHandler(this);
        }
    }

    public void showLoading(int resId, String msg) {
        // Example: showLoading(R.string.operationing, null) shows that string. resId is also
        // passed on as the dialog's request id.
        showLoadingDialog(StringUtils.isBlank(msg) ? getString(resId) : msg, resId);
    }

    public void showLoadingDialog() {
        // Request id 0 because no specific request is tied to this dialog.
        showLoadingDialog(getString(R.string.loading_data), 0);
    }

    public void showLoadingDialog(String tips, int requestId) {
        // Nothing is shown once finish() has been called.
        if (isFinishing()) return;
        // The dialog is built once and reused for every later show.
        if (loadingDialog == null) {
            loadingDialog = new CommLoadingDialog(this);
        }
        dialogShowing = true;
        loadingDialog.showDialog(tips, requestId);
    }

    /**
     * Loading dialog with tips, or the text of resId when tips is null.
     */
    public void showDialog(String tips, int resId) {
        showLoadingDialog(tips != null ? tips : getString(resId), resId);
    }

    public void dismissLoading() {
        // Cleared even when no dialog was ever created, so the guard in subclasses never sticks.
        dialogShowing = false;
        if (loadingDialog != null) {
            loadingDialog.closeDialog();
        }
    }

    /**
     * Closes the loading dialog a moment later, so a quick answer does not flash it.
     */
    public void dismissDialogDelayed() {
        initHandler();
        // The runnable runs on the main looper after 300 ms. onDestroy drops it together with the
        // handler's pending messages.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 300);
    }

    /**
     * Error answer (100000): closes the loading dialog and shows the message text.
     */
    public void handleToastMessage(Message msg) {
        dismissLoading();
        // A null obj shows no toast, and showToast also ignores blank text.
        if (msg != null && msg.obj != null) {
            showToast(String.valueOf(msg.obj));
        }
    }

    public void showToast(String text) {
        if (StringUtils.isBlank(text)) return;
        if (toast == null) {
            // Built with the application context, so the reused toast holds no reference to this
            // activity.
            toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public long getUid() {
        // 0 counts as not loaded yet. While no uid is stored, every call reads the preferences
        // again. Once a nonzero uid is cached, it stays cached for this activity; getUserId2 is
        // the fresh read.
        if (cachedUid == 0) {
            cachedUid = UserInfoSharedPreference.getUserInfoLong(this, "uid", 0);
        }
        return cachedUid;
    }

    /**
     * The stored uid, read fresh each time (it changes on login and logout).
     */
    public long getUserId2() {
        return UserInfoSharedPreference.getUserInfoLong(this, "uid", 0);
    }

    public String getLoginKey() {
        String loginKey = cachedLoginKey;
        // A blank cached key is read again from preferences on every call, until a non-blank one
        // is stored.
        if (StringUtils.isBlank(loginKey)) {
            loginKey = UserInfoSharedPreference.getUserInfoString(this, "loginKey", "");
            cachedLoginKey = loginKey;
        }
        return loginKey;
    }

    @Override
    public void handleResult(Object result, Object data, Object type, Object extra, int cmd,
                             int firstInt, int secondInt, int netType) {
        initHandler();
        // Example: handleResult(json, roomKey, url, null, 2050, 1, 0, 2) gives what 2050, obj
        // json, arg1 1, arg2 0, bundle int 2, and roomKey and url under keys 1 and 2. Values that
        // are not Serializable are dropped without notice.
        Message message = new Message();
        message.what = cmd;
        message.obj = result;
        message.arg1 = firstInt;
        message.arg2 = secondInt;
        message.getData().putInt(callbackIntKey, netType);
        if (data instanceof Serializable)
            message.getData().putSerializable(callbackKey1, (Serializable) data);
        if (type instanceof Serializable)
            message.getData().putSerializable(callbackKey2, (Serializable) type);
        if (extra instanceof Serializable)
            message.getData().putSerializable(callbackKey3, (Serializable) extra);
        // Delivered on the main looper whatever thread called this.
        handler.sendMessage(message);
    }

    @Override
    public void handleErrorInfo(String errorText, Object extra, int errorId, int cmd,
                                int firstInt, int secondInt) {
        initHandler();
        Message message = new Message();
        // 100000 is the shared error code the subclasses switch on; msg.obj is the error text.
        message.what = 100000;
        message.obj = errorText;
        // arg1 carries the failed request's cmd so subclasses can tell which call failed. firstInt
        // is not carried.
        message.arg1 = cmd;
        message.arg2 = errorId;
        message.getData().putInt(callbackIntKey, secondInt);
        if (extra instanceof Serializable)
            message.getData().putSerializable(callbackKey1, (Serializable) extra);
        handler.sendMessage(message);
    }

    public void onHandleMessage(Message msg) {
        // The base class only handles 2049. Subclasses call super first and then handle their own
        // codes, and they also see 2049.
        if (msg.what == 2049 && msg.obj instanceof String) {
            SystemConfig config = GsonTools.fromJson((String) msg.obj, SystemConfig.class);
            // If parsing gives null, the config already held in SystemConfigHolder is kept.
            if (config != null) {
                SystemConfigHolder.setConfig(config);
            }
        }
    }

    /**
     * Empty hook for EventBus events. Registering with the bus is not done in this class.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
    }

    public void addActivityCallback(ActivityCallback callback) {
        if (callback != null && !resultListeners.contains(callback)) {
            resultListeners.add(callback);
        }
    }

    public void removeActivityCallback(ActivityCallback callback) {
        resultListeners.remove(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first listener that takes the result stops it going further.
        for (ActivityCallback listener : new ArrayList<ActivityCallback>(resultListeners)) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Same first-taker rule as onActivityResult.
        for (ActivityCallback listener : new ArrayList<ActivityCallback>(resultListeners)) {
            if (listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for the MobclickAgent session of this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so its window does not outlive the activity.
        dismissLoading();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onCreate failed before registering; that case is ignored.
        try {
            unregisterReceiver(finishReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        if (handler != null) {
            // A null token removes every pending message and delayed runnable, including the one
            // from dismissDialogDelayed.
            handler.removeCallbacksAndMessages(null);
        }
        resultListeners.clear();
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast of ACTION_FINISH_ACTIVITY closes every live BaseActivity that
            // registered in onCreate.
            if (AppConstants.ACTION_FINISH_ACTIVITY.equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Hands messages to the activity while it is alive and not finishing.
     */
    public static class BaseHandler extends Handler {
        /**
         * A weak reference, so messages still queued do not keep a destroyed activity in memory.
         */
        private final WeakReference<BaseActivity> activityRef;

        public BaseHandler(BaseActivity activity) {
            // Bound to the main looper, so onHandleMessage always runs on the UI thread, even if
            // the handler is built elsewhere.
            super(Looper.getMainLooper());
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = activityRef.get();
            // Messages that arrive after finish() are dropped, not delivered.
            if (activity != null && !activity.isFinishing()) {
                activity.onHandleMessage(msg);
            }
        }
    }
}
