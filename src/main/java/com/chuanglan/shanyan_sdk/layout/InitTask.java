/*
 * Singleton that runs the SDK init synchronously on the caller's thread. setup must come before
 * startInit: it supplies the context and app id and also passes the context to NetworkSwitcher.
 * startInit reports onStart and then fails with 1004 on an empty app id, 1023 without a network,
 * or 1014 on any exception. Otherwise it stores the app id and a time mark, starts AuthSdk with
 * the stored cucc ids, and reports 1022.
 */
package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.utils.CarrierUtils;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.NetCheckUtils;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.ResultUtils;
import com.sydetor.auth.AuthSdk;

/**
 * SDK initialisation: checks the app id and the network, keeps the app id, and starts the carrier
 * auth SDK with the carrier ids stored in the settings. It asks no outside server; the carrier
 * ids stay empty unless the app stores them, and then the carriers answer that login is not
 * possible.
 */
public class InitTask {
    /**
     * Double-checked locking: volatile keeps another thread from seeing a half-built instance.
     */
    private static volatile InitTask instance;
    private Context context;
    private String appId;
    private InitListener callback;

    /**
     * code is the process that asked for the init (1 init, 2 phone info, 3 open login, ...).
     */
    public interface InitListener {
        void onStart(int processName);

        void onFailure(int resultCode, int code, String result, String innerCode, String innerDesc,
                       long processStartTime, long timeCurrent);

        void onSuccess(int resultCode, int code, String result, String innerDesc, boolean isTimeStamps,
                       long processStartTime, long timeCurrent);
    }

    public static InitTask getInstance() {
        if (instance == null) {
            synchronized (InitTask.class) {
                if (instance == null) {
                    instance = new InitTask();
                }
            }
        }
        return instance;
    }

    /**
     * A later setup call overwrites the context and app id for every user of the singleton.
     */
    public void setup(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        NetworkSwitcher.getInstance().setup(context);
    }

    public void setCallback(InitListener callback) {
        this.callback = callback;
    }

    /**
     * processName is passed back in every callback, so the listener knows which process asked.
     */
    public void startInit(int processName, long processStartTime, long timeCurrent) {
        if (callback != null) {
            callback.onStart(processName);
        }
        try {
            // The checks run before anything is stored, so a failed check leaves the stored app id
            // unchanged.
            if (ResultUtils.isEmpty(appId)) {
                fail(1004, processName, "appId为空", processStartTime, timeCurrent);
                return;
            }
            if (!NetCheckUtils.isNetworkAvailable(context)) {
                fail(1023, processName, "网络未连接", processStartTime, timeCurrent);
                return;
            }
            PrefsUtil.putString(context, "appId", appId);
            // initFlag holds the wall-clock time of the last init that passed the checks.
            PrefsUtil.putLong(context, "initFlag", System.currentTimeMillis());
            // If the ids were never stored, empty strings are passed, and init still reports
            // success when nothing throws.
            AuthSdk.getInstance().init(context, PrefsUtil.getString(context, "cuccAppid", ""),
                    PrefsUtil.getString(context, "cuccAppkey", ""));
            LogUtils.logDebug("ProcessShanYanLogger", "init success_operator=" + CarrierUtils.getCarrierName(context));
            if (callback != null) {
                callback.onSuccess(1022, processName, ResultUtils.buildResult(1022, "初始化成功", "初始化成功"),
                        "初始化成功", false, processStartTime, timeCurrent);
            }
        } catch (Exception e) {
            LogUtils.logError("ExceptionShanYanTask", "startInit--Exception_e=" + e);
            fail(1014, processName, e.getClass().getSimpleName(), processStartTime, timeCurrent);
        }
    }

    /**
     * innerCode is the numeric code as text (1023 becomes "1023"), and the result text adds an
     * init-- prefix to the description.
     */
    private void fail(int code, int processName, String desc, long processStartTime, long timeCurrent) {
        if (callback != null) {
            callback.onFailure(code, processName, ResultUtils.buildResult(code, desc, "init--" + desc),
                    code + "", desc, processStartTime, timeCurrent);
        }
    }
}
