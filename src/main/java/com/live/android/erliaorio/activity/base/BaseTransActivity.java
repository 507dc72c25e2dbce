/*
 * Base activity with no title bar that records the screen size and closes itself when the finish
 * broadcast arrives. Network callbacks from handleResult and handleErrorInfo are packed into
 * Messages and posted to an ActivityHandler, which passes them to onHandlerMessage only while the
 * activity is alive and not finishing. initHandler must run before any callback arrives, because
 * both callbacks use the handler without a null check. The class also manages a shared loading
 * dialog, caches the uid and login key from preferences, and offers activity and permission
 * results to registered callbacks.
 */
package com.live.android.erliaorio.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.impl.ActivityCallback;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.StatusBarCompat;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.CommLoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BaseTransActivity extends Activity implements
        ResponseListener {

    /**
     * Screen size in pixels, read once in onCreate from the default display's metrics.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Set by startLoading and cleared by resetLoading; showLoadingDialog alone leaves it
     * unchanged.
     */
    public boolean loadingShowing = false;
    /**
     * Null until initHandler runs.
     */
    public ActivityHandler handler;
    public Context activityContext;

    public CommLoadingDialog loadingDialog;

    /*******************************
     * private
     ********************************/
    private String cachedLoginKey;
    /**
     * Zero means not loaded yet, so getUid keeps re-reading preferences for as long as the stored
     * uid is 0.
     */
    private long cachedUid;

    /**
     * Offered each activity result and permission result in list order; the first listener that
     * returns true consumes it. The list is cleared in onDestroy.
     */
    protected List<ActivityCallback> resultListeners = new ArrayList<ActivityCallback>();

    /**
     * Bundle keys under which handleResult stores up to three results and the request type.
     */
    public String callbackKey1 = "call_back_data1";
    public String callbackKey2 = "call_back_data2";
    public String callbackKey3 = "call_back_data3";
    public String callbackIntKey = "call_back_data_int";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts window features only before content is set, so this runs before a
        // subclass calls setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activityContext = this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_FINISH_ACTIVITY);
        // Registered here and unregistered in onDestroy, so the pair stays balanced across the
        // lifecycle.
        registerReceiver(finishReceiver, filter);
    }

    public void adjustStatusBar(boolean light) {
        StatusBarCompat.compat(this, light);
        // Below API 21 only the status bar compat call is made; the fill view keeps its layout
        // height.
        if (Build.VERSION.SDK_INT < 21) return;
        // The fill view is optional; when the layout has one, its height is set to the status bar
        // height.
        View fillView = findViewById(R.id.fill_view);
        if (fillView != null) {
            ViewGroup.LayoutParams layoutParams = fillView.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight();
        }
    }

    public void initHandler() {
        handler = new ActivityHandler(this);
    }

    /**
     * Closes the dialog even when the flag is already false.
     */
    public void resetLoading() {
        if (loadingShowing) {
            loadingShowing = false;
        }
        closeLoadingDialog();
    }

    public void startLoading(int requestId, String loadingMsg) {
        loadingShowing = true;
        showLoadingDialog(loadingMsg,requestId);
    }

    public void showLoadingDialog(String tilpMsg ,int requestId) {
        // One dialog is created lazily and reused for every later loading message.
        if (loadingDialog == null) {
            loadingDialog = new CommLoadingDialog(this);
        }
        loadingDialog.showDialog(tilpMsg, requestId);
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.closeDialog();
        }
    }

    public long getUid() {
        // For example, a stored uid of 42 is read on the first call and returned from the cache
        // afterwards.
        if (cachedUid == 0) {
            cachedUid = UserInfoSharedPreference.getUserInfoLong(this, "uid",0);
        }

        return cachedUid;
    }


    public String getLoginKey() {
        String loginKey = cachedLoginKey;
        // A blank cached key is read again from preferences, so a stored empty key causes a read
        // on every call.
        if (StringUtils.isBlank(loginKey)) {
            loginKey = UserInfoSharedPreference
                    .getUserInfoString(this, "loginKey","");
            cachedLoginKey = loginKey;
        }
        return loginKey;
    }


    @Override
    public void handleResult(Object sender, Object result1, Object result2,
                             Object result3, int resultCode, int tip, int id, int type) {
        // Mapping: what is resultCode, obj is the sender, arg1 is tip, and arg2 is id; the type
        // and each non-null result go into the data Bundle. Results must be Serializable, or the
        // cast throws ClassCastException.
        Message message = new Message();
        message.what = resultCode;
        message.obj = sender;
        message.arg1 = tip;
        message.arg2 = id;
        message.getData().putInt(callbackIntKey, type);
        if (result1 != null)
            message.getData().putSerializable(callbackKey1,(Serializable) result1);
        if (result2 != null)
            message.getData().putSerializable(callbackKey2, (Serializable)result2);
        if (result3 != null)
            message.getData().putSerializable(callbackKey3, (Serializable)result3);

        // Posting through the handler runs onHandlerMessage later on the looper the handler was
        // created on, not inside this callback.
        handler.sendMessage(message);
    }


    @Override
    public void handleErrorInfo(String errorMsg, Object param, int errorCode,
                                int errorInfo, int id, int type) {
        Message message = new Message();
        // The fixed what value 100000 marks an error. Note that arg1 carries errorInfo and arg2
        // carries errorCode, the reverse of their parameter order.
        message.what = 100000;
        message.obj = errorMsg;
        message.arg1 = errorInfo;
        message.arg2 = errorCode;
        message.getData().putInt(callbackIntKey, type);
        if (param != null)
            message.getData().putSerializable(callbackKey1, (Serializable) param);
        handler.sendMessage(message);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetLoading();
        // The receiver is always non-null and was registered in onCreate, so this unregisters it
        // exactly once.
        if (finishReceiver != null) unregisterReceiver(finishReceiver);

        if (handler != null) {
            // Drops pending messages so none reach onHandlerMessage after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        resultListeners.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent can track each time the page is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Forwards messages to the activity while it is still alive.
     */
    public static class ActivityHandler extends Handler {

        /**
         * A weak reference lets a finished activity be collected even while messages are still
         * queued.
         */
        private WeakReference<BaseTransActivity> activityRef;

        public ActivityHandler(BaseTransActivity activity) {
            activityRef = new WeakReference<BaseTransActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseTransActivity activity = activityRef.get();
            super.handleMessage(msg);
            // Forwarding stops once the activity is collected or finishing, so late network
            // results are dropped silently.
            if (activity != null && !activity.isFinishing())
                activity.onHandlerMessage(msg);
        }

    }

    /**
     * Empty hook for subclasses; it receives the Messages built by handleResult and
     * handleErrorInfo.
     */
    public void onHandlerMessage(Message msg) {

    }

    public void onContentReady() {
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each live instance that has registered this receiver finishes when the broadcast is
            // sent.
            if (intent.getAction().equals(AppConstants.ACTION_FINISH_ACTIVITY)) {
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallback listener : resultListeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        // The framework's default handling runs only when no listener claims the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityCallback listener : resultListeners) {
            if (listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty EventBus subscriber for MessageEvent; subclasses override it to react to events.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {

    }
}
