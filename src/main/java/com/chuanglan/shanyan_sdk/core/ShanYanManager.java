/*
 * Coordinates a carrier phone-number login flow as a process-wide singleton. init stores the
 * context, creates a single-thread executor, registers callbacks on the InitTask, PreInitTask,
 * OpenLoginTask and LocalCheckTask singletons, and then starts initialization. Each public request
 * (getPhoneInfo, openLoginAuth and others) hands work to those tasks, and their callbacks route
 * each result by its numeric process code to the matching caller listener on the UI thread,
 * sending a report through ReportSender. Atomic flags in ClickTracker (initRunning,
 * phoneInfoRunning, retryPending, initState) are shared between the public methods and the
 * callbacks, keeping overlapping requests from running twice. init must succeed before the other
 * calls can do real work.
 */
package com.chuanglan.shanyan_sdk.core;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.TraceLogger;

import com.chuanglan.shanyan_sdk.ClickTracker;
import com.chuanglan.shanyan_sdk.layout.ConfigManager;
import com.chuanglan.shanyan_sdk.layout.InitTask;
import com.chuanglan.shanyan_sdk.layout.LocalCheckTask;
import com.chuanglan.shanyan_sdk.layout.NetworkSwitcher;
import com.chuanglan.shanyan_sdk.layout.OpenLoginTask;
import com.chuanglan.shanyan_sdk.layout.PackageUtils;
import com.chuanglan.shanyan_sdk.layout.PreInitTask;
import com.chuanglan.shanyan_sdk.layout.ReportSender;
import com.chuanglan.shanyan_sdk.layout.TokenRequester;
import com.chuanglan.shanyan_sdk.layout.UiConfig;
import com.chuanglan.shanyan_sdk.layout.UiPreloader;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.AuthPageListener;
import com.chuanglan.shanyan_sdk.listener.AuthenticationListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitResultListener;
import com.chuanglan.shanyan_sdk.listener.InternalActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.utils.CarrierUtils;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.ResultUtils;
import com.chuanglan.shanyan_sdk.utils.TimeoutWatcher;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.sdk.base.api.ToolUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Manages the core functionality of the ShanYan SDK, including initialization,
 * authentication processes, and UI configuration.
 */
public class ShanYanManager {
    /**
     * Set by init and read by nearly every callback for preferences and carrier lookups; it stays
     * null until init runs, and getPhoneInfo checks for that.
     */
    private Context context;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ShanYanManager instance;
    /**
     * One-shot listener: notifyPreInitResult delivers a single result to it and then sets it to
     * null.
     */
    private GetPhoneInfoListener getPhoneInfoListener;
    /**
     * Stored by init and consumed by notifyAuthResult, which clears it after the first delivery,
     * so only the first init outcome reaches the caller.
     */
    private InitResultListener initListener;
    private OpenLoginAuthListener openLoginAuthListener;
    /**
     * Unlike the other listeners, notifySwitchResult does not clear this one after use, so it can
     * receive more than one result.
     */
    private OneKeyLoginListener oneKeyLoginListener;
    private AuthenticationListener authenticationListener;
    private ActionListener actionListener;
    private AuthnHelper authnHelper;
    /**
     * Created lazily in init and reused on later init calls. Because it has a single thread, init,
     * phone-info and local-check tasks run one at a time in the order they were submitted.
     */
    private ExecutorService executor;
    /**
     * Wall-clock milliseconds as a string, written when a network switch starts. It is sent as the
     * timestamp field of switch reports and stays "0" until the first switch begins.
     */
    private String switchStartTime = "0";
    /**
     * Written by openLoginAuth and read later by the pre-init success callback, which forwards it
     * to OpenLoginTask or TokenRequester.
     */
    private boolean autoLogin;
    private ViewGroup viewContainer;
    /**
     * The three UI configs are written together by setUiConfigs; applyAuthThemeConfig decides
     * which of them take effect.
     */
    private UiConfig shanYanUiConfig = null;
    private UiConfig shanPortraitUiConfig = null;
    private UiConfig shanLandUiConfig = null;
    /**
     * Made clickable again by notifySwitchResult each time a one-key login result is delivered.
     */
    private Button loginButton;
    private CheckBox protocolCheckBox;

    /**
     * Registers listeners for the initialization process.
     * Sets up callbacks to handle the success and failure of the initialization.
     */
    private void registerOneKeyListeners() {
        // Replaces any callback previously set on InitTask. Results are routed by the second int
        // argument: 2 goes to the phone-info listener, 3 to the open-login listener, 11 to the
        // authentication listener, and any other value to the init listener.
        InitTask.getInstance().setCallback(new InitTask.InitListener() {

            private String timeStamps = System.currentTimeMillis() + "";

            @Override
            public void onStart(int processName) {
                // initState 1 tells getPhoneInfo that an init is under way, so it neither starts
                // another one nor records timing.
                ClickTracker.initState.set(1);
            }

            @Override
            public void onFailure(int istime, int code, String result, String info, String errorCode,
                                  long processStartTime, long timeCurrent) {
                String operator = CarrierUtils.getCarrierName(context);
                // Dropping back to 0 makes the next getPhoneInfo call start InitTask again instead
                // of reusing a failed init.
                ClickTracker.initState.set(0);
                // The init was started for a phone-info request, so the failure goes to that
                // listener and the in-flight flag is released.
                if (2 == code) {
                    ClickTracker.phoneInfoRunning.set(false);
                    notifyPreInitResult(istime, operator, code, "1", "0", result,
                            timeCurrent + "", processStartTime, processStartTime, info, errorCode, true, true);
                    // getAndSet consumes the flag that getPhoneInfo sets when an open-login
                    // request (processName 3) arrives while phone info is still running. The
                    // queued request therefore receives this same failure exactly once, reported
                    // under code 3.
                    if (ClickTracker.retryPending.getAndSet(false)) {
                        reportOneKeyResult(istime, operator, 3, "1", "0", result,
                                timeCurrent + "", processStartTime, processStartTime, info, errorCode, true, false);
                    }
                } else if (3 == code) {
                    ClickTracker.retryPending.set(false);
                    ClickTracker.phoneInfoRunning.set(false);
                    reportOneKeyResult(istime, operator, code, "1", "0", result, timeCurrent + "",
                            processStartTime, processStartTime, info, errorCode, true, false);
                } else if (11 == code) {
                    // An init started for a local check (code 11) fails straight to the
                    // authentication listener.
                    ClickTracker.loginActive.set(false);
                    notifyInitCallback(istime, result);
                    ReportSender.getInstance().reportResult(istime, operator, code, "1", "0", result,
                            timeCurrent + "", processStartTime, processStartTime, info, errorCode, true, false);
                } else {
                    // For any other code the init listener receives the failure. If
                    // firstCallPending was set, the failure is also delivered to the
                    // authentication listener and reported as code 11; otherwise it is reported
                    // under its own code with isTimeStamps true.
                    notifyAuthResult(istime, result);
                    ReportSender sender = ReportSender.getInstance();
                    if (ClickTracker.firstCallPending.getAndSet(false)) {
                        ClickTracker.loginActive.set(false);
                        notifyInitCallback(istime, result);
                        sender.reportResult(istime, operator, 11, "1", "0", result, timeCurrent + "", processStartTime,
                                processStartTime, info, errorCode, true, false);
                    } else {
                        sender.reportResult(istime, operator, code, "1", "0", result, timeCurrent + "",
                                processStartTime, processStartTime, info, errorCode, true, true);
                    }
                }

                // Releasing initRunning here lets startInit schedule a new init. The success path
                // releases it at its end, or earlier on the -1 branch.
                ClickTracker.initRunning.set(false);
                LogUtils.logDebug("ProcessShanYanLogger",
                        "InitFailEnd--code=" + istime + "_processName==" + code + "_result==" + result);
            }

            @Override
            public void onSuccess(int istime, int code, String info, String errorCode, boolean isTimeStamps,
                                  long processStartTime, long timeCurrent) {
                // The CtAuth credentials come from preferences and default to empty strings when
                // nothing has been stored.
                String appid = PrefsUtil.getString(context, "ctccAppid", "");
                String appkey = PrefsUtil.getString(context, "ctccAppkey", "");
                try {
                    // With traceEnabled set, every CtAuth log level is forwarded to LogUtils under
                    // one tag; otherwise a null logger is passed.
                    if (ClickTracker.traceEnabled) {
                        CtAuth.getInstance().init(context, appid, appkey, new TraceLogger() {
                            @Override
                            public void info(String s, String s1) {
                                LogUtils.logDebug("TraceShanYanLogger", "info--S==" + s + "_S1==" + s1);
                            }

                            @Override
                            public void debug(String s, String s1) {
                                LogUtils.logDebug("TraceShanYanLogger", "debug--S==" + s + "_S1==" + s1);
                            }

                            @Override
                            public void warn(String s, String s1, Throwable throwable) {
                                LogUtils.logDebug("TraceShanYanLogger",
                                        "warn--S==" + s + "_S1==" + s1 + "_Throwable==" + throwable);
                            }
                        });
                    } else {
                        CtAuth.getInstance().init(context, appid, appkey, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // From now on getPhoneInfo skips init and goes straight to
                // PreInitTask.recordTiming.
                ClickTracker.initState.set(2);
                // -1 only answers the init listener, releases initRunning and returns. The carrier
                // reports below are not reached on this path.
                if (-1 == code) {
                    notifyAuthResult(istime, info);
                    ClickTracker.initRunning.set(false);
                    return;
                } else {
                    String operator = CarrierUtils.getCarrierName(context);
                    // Code 11 continues with a local check on the shared executor. Its result
                    // comes back through the callbacks set in registerLocalCheckListeners.
                    if (11 == code) {
                        LocalCheckTask.getInstance().startLocalCheck(executor,
                                SystemClock.uptimeMillis(), System.currentTimeMillis());
                        ReportSender.getInstance().reportResult(istime, operator, code, "1", "1", info,
                                timeCurrent + "", processStartTime, processStartTime, istime + "", errorCode, true,
                                isTimeStamps);
                    } else if (2 == code) {
                        // Codes 2 and 3 hand over to PreInitTask with a null operator. Its outcome
                        // arrives in the callbacks set in registerPreInitListeners.
                        PreInitTask.getInstance().recordTiming(code, null,
                                SystemClock.uptimeMillis(), System.currentTimeMillis());
                        ReportSender.getInstance().reportResult(istime, operator, code, "1", "1", info,
                                timeCurrent + "", processStartTime, processStartTime, istime + "", errorCode, true,
                                isTimeStamps);
                    } else if (3 == code) {
                        PreInitTask.getInstance().recordTiming(code, null,
                                SystemClock.uptimeMillis(), System.currentTimeMillis());
                        ReportSender.getInstance().reportResult(istime, operator, code, "1", "1", info,
                                timeCurrent + "", processStartTime, processStartTime, istime + "", errorCode, true,
                                isTimeStamps);
                    } else {
                        // Any other code answers the init listener first. If a first call was
                        // pending, the local check is then queued on the executor as well.
                        notifyAuthResult(istime, info);
                        boolean zSet = ClickTracker.firstCallPending.getAndSet(false);
                        if (zSet) {
                            // Run the pending local check asynchronously
                            LocalCheckTask.getInstance().startLocalCheck(
                                    executor,
                                    SystemClock.uptimeMillis(),
                                    System.currentTimeMillis()
                            );
                        }
                        ReportSender.getInstance().reportResult(istime, operator, code, "1", "1", info,
                                timeCurrent + "", processStartTime, processStartTime, istime + "", errorCode, true,
                                isTimeStamps);
                    }
                }

                ClickTracker.initRunning.set(false);
                LogUtils.logDebug("ProcessShanYanLogger",
                        "InitSuccessEnd--code=" + istime + "_processName==" + code + "_result==" + info);
            }
        });
    }

    /**
     * Registers listeners for the pre-initialization process.
     * Sets up callbacks to handle the success and failure of the pre-initialization.
     */
    private void registerPreInitListeners() {
        // Routes pre-init results by code: 3 continues to the login authorization page, 4
        // continues to fetching a token, and anything else answers the phone-info listener.
        PreInitTask.getInstance().setCallback(new PreInitTask.PreInitListener() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(int istime, String operator, String status, String result, String errorCode,
                                  int code, long currentTime, long processStartTime, long timeCurrent,
                                  boolean isTimeStamps, String source) {
                // Success stores the pre-init status flags and the SIM serial and operator current
                // at this moment.
                PrefsUtil.putBoolean(context, "preInitStatus", true);
                // processStartTime must come from SystemClock.uptimeMillis for this difference to
                // be valid; for example, a start of 10,000 and a current value of 10,350 give an
                // authTime of 350 ms.
                long authTime = SystemClock.uptimeMillis() - processStartTime;
                PrefsUtil.putBoolean(context, "preResult", true);
                PrefsUtil.putString(context, "SIMSerial", CarrierUtils.getSimSerial(context));
                PrefsUtil.putString(context, "SIMOperator", CarrierUtils.getSimOperator(context));
                if (3 == code) {
                    LogUtils.logDebug("ProcessShanYanLogger",
                            "preInitialCheck--code=" + istime + "processName==" + code + "result==" + status);
                    // The queued retry flag is cleared and the timeout watcher cancelled before
                    // the handoff, so the watcher cannot fire and no other path serves the same
                    // request.
                    ClickTracker.retryPending.set(false);
                    TimeoutWatcher.cancel();
                    OpenLoginTask.getInstance().startOpenLoginAuth(
                            executor,
                            autoLogin,
                            errorCode,
                            processStartTime,
                            timeCurrent
                    );
                    // Inside this branch code is always 3, so the condition reduces to the source
                    // not being "cache"; results served from cache are not reported here.
                    if (!"cache".equals(source) || 3 != code) {
                        ReportSender.getInstance().reportResult(istime, operator, code, "2", "1",
                                status, timeCurrent + "", currentTime, authTime, istime + "", source, false, isTimeStamps);
                    }
                } else if (4 == code) {
                    LogUtils.logDebug("ProcessShanYanLogger",
                            "preInitialCheck--code=" + istime + "processName==" + code + "result==" + status);
                    // For "CTCC" two stored values are sent to the token request; for any other
                    // operator only one is sent and the second is passed as an empty string.
                    String identifier1 = "";
                    String identifier2 = "";
                    if ("CTCC".equals(operator)) {
                        identifier1 = PrefsUtil.getString(context, "ctcc_accessCode", "");
                        identifier2 = PrefsUtil.getString(context, "ctcc_gwAuth", "");
                    } else {
                        identifier1 = PrefsUtil.getString(context, "cucc_accessCode", "");
                        identifier2 = "";
                    }
                    // The pre-init success is reported before the token request begins.
                    ReportSender.getInstance().reportResult(istime, operator, code, "2", "1", status,
                            timeCurrent + "", currentTime, authTime, istime + "", source, false, isTimeStamps);
                    TokenRequester.getInstance().fetchToken(
                            errorCode,
                            identifier1,
                            identifier2,
                            autoLogin,
                            processStartTime,
                            timeCurrent
                    );
                } else {
                    // Consumes a queued open-login request. If one was waiting, login continues
                    // now, and phoneInfoRunning stays set until the login callbacks clear it.
                    // Otherwise the flag is released here so a new getPhoneInfo call can run.
                    if (ClickTracker.retryPending.getAndSet(false)) {
                        TimeoutWatcher.cancel();
                        OpenLoginTask.getInstance().startOpenLoginAuth(
                                executor,
                                autoLogin,
                                errorCode,
                                processStartTime,
                                timeCurrent
                        );
                    } else {
                        ClickTracker.phoneInfoRunning.set(false);
                    }
                    notifyPreInitResult(istime, operator, code, "2", "1", status, timeCurrent + "", currentTime, authTime,
                            istime + "", source, false, isTimeStamps);
                    LogUtils.logDebug("ProcessShanYanLogger",
                            "PreInitialSuccessEnd--code=" + istime + "processName==" + code + "result==" + status);
                }
            }

            @Override
            public void onFailure(
                    int statusCode,
                    String operator,
                    String status,
                    int code,
                    String result,
                    String errorCode,
                    long currentTime,
                    long processStartTime,
                    long timeCurrent,
                    boolean isTimeStamps
            ) {

                // On failure the in-flight flag is released before routing, so a new request can
                // start even if no listener is present.
                PrefsUtil.putBoolean(context, "preInitStatus", false);
                ClickTracker.phoneInfoRunning.set(false);
                long authTime = SystemClock.uptimeMillis() - processStartTime;
                // preFailFlag is a number of seconds, 3 by default. With the default and a current
                // time of 1,000,000 ms, timeend becomes 1,003,000. Failures whose error code is
                // "cache" leave timeend unchanged, and clearScripCache resets it to 0.
                long prefailFlag = PrefsUtil.getLong(context, "preFailFlag", 3L);
                if (!"cache".equals(errorCode)) {
                    PrefsUtil.putLong(context, "timeend",
                            System.currentTimeMillis() + prefailFlag * 1000L);
                }
                // Code 3 failures go to the open-login listener and code 4 failures to the one-key
                // listener. Other codes go to the phone-info listener, and also to a queued
                // open-login request if one was waiting.
                if (3 == code) {
                    reportOneKeyResult(statusCode, operator, 3, "2", "0", status,
                            timeCurrent + "", currentTime, authTime, result, errorCode, false, isTimeStamps);
                } else if (4 == code) {
                    notifySwitchResult(statusCode, status);
                    ReportSender.getInstance().reportResult(statusCode, operator, 4, "2", "0", status,
                            timeCurrent + "", currentTime, authTime, result, errorCode, false, isTimeStamps);
                } else {
                    notifyPreInitResult(statusCode, operator, code, "2", "0", status, timeCurrent + "", currentTime,
                            authTime, result, errorCode, false, isTimeStamps);
                    if (ClickTracker.retryPending.getAndSet(false)) {
                        reportOneKeyResult(statusCode, operator, 3, "2", "0", status,
                                timeCurrent + "", currentTime, authTime, result, errorCode, false, isTimeStamps);
                    }
                }
                LogUtils.logDebug("ProcessShanYanLogger",
                        "PreInitialFailEnd--code=" + statusCode + "_processName==" + code + "_result==" + status);
            }
        });
    }

    /**
     * Registers listeners for the login authentication process.
     * Sets up callbacks to handle the success and failure of the login attempt.
     */
    private void registerLoginListeners() {
        // Handles the outcome of opening the authorization page or of the login itself. isNewFlow
        // decides whether the result is treated as a one-key login (process 4) or as an open-login
        // step (process 3).
        OpenLoginTask.getInstance().setCallback(new OpenLoginTask.AuthCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int istime, String result, String operator, String currentOperator,
                                  long startTime, long timeStart, long timeCurrent) {
                // The third callback argument travels as the message for the listeners and
                // reports. In the new flow it is replaced by a fixed success text unless the code
                // is 1022.
                String currentResult = operator;
                ClickTracker.phoneInfoRunning.set(false);
                PrefsUtil.putBoolean(context, "preResult", true);

                int code;
                // In the new flow, timings are measured from the shared loginStartTime and
                // authStartTime in ClickTracker, and the report's time field is the loginId. The
                // old flow uses the start times passed to the callback.
                if (ClickTracker.isNewFlow) {
                    long auTime = SystemClock.uptimeMillis() - ClickTracker.loginStartTime;
                    String processType;
                    // In the new flow, 1022 is only reported, as processType "2". Any other code
                    // also notifies the one-key listener and is reported as processType "4".
                    if (1022 != istime) {
                        notifySwitchResult(istime, operator);
                        processType = "4";
                        currentResult = "一键登录成功";
                    } else {
                        processType = "2";
                    }
                    ReportSender.getInstance().reportResult(istime, result,
                            4, processType, "1", currentResult, ClickTracker.loginId + "", auTime,
                            SystemClock.uptimeMillis() - ClickTracker.authStartTime, istime + "",
                            currentResult, false, false);
                    code = 4;
                } else {
                    // In the old flow, 1022 is only reported. Any other code also answers the
                    // open-login listener through reportOneKeyResult, which clears the retry and
                    // in-flight flags.
                    if (1022 == istime) {
                        ReportSender.getInstance().reportResult(istime, result,
                                3, "2", "1", operator, timeCurrent + "", SystemClock.uptimeMillis() - startTime,
                                SystemClock.uptimeMillis() - timeStart, istime + "", operator, false, false);
                    } else {
                        reportOneKeyResult(istime, result, 3, "3", "1",
                                operator, timeCurrent + "", SystemClock.uptimeMillis() - startTime,
                                SystemClock.uptimeMillis() - timeStart, istime + "", "拉起授权页成功", false, false);
                    }
                    code = 3;
                }


                LogUtils.logDebug("ProcessShanYanLogger",
                        "LoginSuccessEnd--code=" + istime + "processName==" + code + "result==" + operator);
            }

            @Override
            public void onFailure(
                    int istime,
                    String result,
                    String operator,
                    int code,
                    String starttime,
                    String timeStart,
                    long startTime,
                    long auTime,
                    long timeCurrent
            ) {
                ClickTracker.phoneInfoRunning.set(false);
                // 1031 always goes to the open-login listener as process 3, whatever the value of
                // isNewFlow.
                if (1031 == istime) {
                    code = 3;
                    reportOneKeyResult(istime, result, code, "3", "0", operator, timeCurrent + "",
                            SystemClock.uptimeMillis() - startTime, SystemClock.uptimeMillis() - auTime,
                            starttime, timeStart, false, false);
                } else {
                    if (ClickTracker.isNewFlow) {
                        code = 4;
                        long auTime1 = SystemClock.uptimeMillis() - ClickTracker.loginStartTime;
                        String currentResult = "";
                        // processType mapping in the new flow: 1011 gives "0" with a login time
                        // forced to 0, 1023 gives "2", and any other code gives "4".
                        if (1011 == istime) {
                            auTime1 = 0;
                            currentResult = "0";
                        } else if (1023 == istime) {
                            currentResult = "2";
                        } else {
                            currentResult = "4";
                        }
                        notifySwitchResult(istime, operator);
                        ReportSender.getInstance().reportResult(
                                istime,
                                result,
                                code,
                                currentResult,
                                "0",
                                operator,
                                ClickTracker.loginId + "",
                                auTime1,
                                SystemClock.uptimeMillis() - ClickTracker.authStartTime,
                                starttime,
                                timeStart,
                                false,
                                false
                        );
                    } else {
                        // Only the old-flow failure path marks authFinished.
                        ClickTracker.authFinished.set(true);
                        code = 3;
                        String currentResult = "";
                        // processType mapping in the old flow: 1023 gives "2" and any other code
                        // gives "3".
                        if (1023 == istime) {
                            currentResult = "2";
                        } else {
                            currentResult = "3";
                        }
                        reportOneKeyResult(
                                istime,
                                result,
                                code,
                                currentResult,
                                "0",
                                operator,
                                timeCurrent + "",
                                SystemClock.uptimeMillis() - startTime,
                                SystemClock.uptimeMillis() - auTime,
                                starttime,
                                timeStart,
                                false,
                                false
                        );
                    }
                }

                LogUtils.logDebug("ProcessShanYanLogger",
                        "LoginFailEnd--code=" + istime + "processName==" + code + "result==" + operator);
            }
        });
    }

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static ShanYanManager getInstance() {
        if (instance == null) {
            synchronized (ShanYanManager.class) {
                if (instance == null) {
                    instance = new ShanYanManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only one init may be queued or running at a time. A call made while initRunning is set is
     * logged and dropped; the init callbacks clear the flag when they finish.
     */
    private void startInit(int processName) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Before init, the stored uuid is emptied and initState is reset to 0. The thread
                // priority is then set to -20, the most favourable niceness value, and this
                // setting stays on the executor's single thread for every later task it runs.
                PrefsUtil.putString(context, "uuid", "");
                ClickTracker.initState.set(0);
                android.os.Process.setThreadPriority(-20);
                InitTask.getInstance().startInit(processName, SystemClock.uptimeMillis(), System.currentTimeMillis());
            }
        };
        if (!ClickTracker.initRunning.getAndSet(true)) {
            executor.execute(task);
            return;
        }
        LogUtils.logError("ExceptionShanYanTask", "Initialization is in progress");
    }

    /**
     * The null check is repeated on the UI thread because the field may have been cleared after
     * this runnable was posted; clearing it after delivery makes later calls do nothing.
     */
    private void notifyAuthResult(int code, String message) {
        if (initListener != null) {
            CarrierUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (initListener != null) {
                        initListener.onResult(code, message);
                        initListener = null;
                    }
                }
            });
        }
    }

    /**
     * Callbacks are registered before the task singletons are set up and before init calls
     * startInit, so results from that init find them. checkSdkVersion relies on the context field,
     * which init assigns before calling this.
     */
    private void setupModules(Context context, String appId) {
        registerOneKeyListeners();
        registerPreInitListeners();
        registerLoginListeners();
        registerLocalCheckListeners();
        authnHelper = AuthnHelper.getInstance(context);
        InitTask.getInstance().setup(context, appId);
        PreInitTask.getInstance().setup(context, authnHelper, 0);
        OpenLoginTask.getInstance().init(context, authnHelper, appId);
        LocalCheckTask.getInstance().setup(context, authnHelper, appId);
        TokenRequester.getInstance().init(context, appId);
        checkSdkVersion();
        ReportSender.getInstance().setup(context, appId);
        // The UI preload is posted to the main thread because it works with views.
        CarrierUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiPreloader.getInstance().preload(context);
            }
        });
    }

    /**
     * Registers listeners for the local number check.
     */
    private void registerLocalCheckListeners() {
        // Both outcomes of the local check clear loginActive, answer the authentication listener,
        // and report under process 11. On success the processType and message are fixed values.
        LocalCheckTask.getInstance().setCallback(new LocalCheckTask.CheckListener() {
            @Override
            public void onStart() {}

            @Override
            public void onFailure(int code, String operator, String message, int processType, String innerCode,
                                  String innerDesc, long startTime, long authTime, long timeCurrent) {
                LogUtils.logDebug("ProcessShanYanLogger", "code=" + code + "result=" + message);
                ClickTracker.loginActive.set(false);
                notifyInitCallback(code, message);
                ReportSender.getInstance().reportResult(code, operator, 11, "" + processType, "0", message,
                        "" + timeCurrent, startTime, authTime, "" + code, innerDesc, false, false);
            }

            @Override
            public void onSuccess(int code, String operator, String message, String innerDesc, long startTime,
                                  long authTime, long timeCurrent) {
                LogUtils.logDebug("ProcessShanYanLogger", "code=" + code + "result=" + message);
                ClickTracker.loginActive.set(false);
                notifyInitCallback(code, message);
                ReportSender.getInstance().reportResult(code, operator, 11, "11", "1", "本机号校验成功",
                        "" + timeCurrent, startTime, authTime, "" + code, "本机号校验成功", false, false);
            }
        });
    }

    /**
     * loginActive is cleared right away even when no listener is registered. Delivery is one-shot,
     * like notifyAuthResult.
     */
    private void notifyInitCallback(int code, String message) {
        ClickTracker.loginActive.set(false);
        if (authenticationListener != null) {
            CarrierUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (authenticationListener != null) {
                        authenticationListener.onResult(code, message);
                        authenticationListener = null;
                    }
                }
            });
        }
    }

    /**
     * Puts an adapter in the static ClickTracker.actionCallback. The adapter reads the
     * actionListener field each time an action arrives, so a later setActionListener changes where
     * actions go.
     */
    private void registerActionCallback() {
        ClickTracker.actionCallback = new InternalActionListener() {
            @Override
            public void onAction(int type, int code, String message) {
                actionListener.onAction(type, code, message);
                LogUtils.logDebug("ProcessShanYanLogger", "_type=" + type + "_code=" + code + "_message=" + message);
            }
        };
    }

    /**
     * The listener is kept after delivery, and the login button is made clickable again on every
     * result.
     */
    private void notifySwitchResult(int code, String message) {
        if (oneKeyLoginListener != null) {
            CarrierUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (oneKeyLoginListener != null) {
                        oneKeyLoginListener.onResult(code, message);
                        loginButton.setClickable(true);
                    }
                }
            });
        }
    }

    /**
     * The timeout watcher is cancelled only when a listener is present. The report is sent on the
     * UI thread and only if the listener is still there at that moment, so with no listener
     * nothing is reported at all.
     */
    private void notifyPreInitResult(int code, String operator, int processName, String processType,
                                     String status, String message, String timeStamp, long startTime,
                                     long authTime, String innerCode, String innerDesc, boolean fromInit,
                                     boolean isTimeStamps) {
        if (getPhoneInfoListener != null) {
            TimeoutWatcher.cancel();
            CarrierUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getPhoneInfoListener != null) {
                        getPhoneInfoListener.onResult(code, message);
                        getPhoneInfoListener = null;
                        ReportSender.getInstance().reportResult(code, operator, processName, processType, status,
                                message, timeStamp, startTime, authTime, innerCode, innerDesc, fromInit,
                                isTimeStamps);
                    }
                }
            });
        }
    }

    /**
     * Clears cached scrip data when the stored SDK version differs from the current one.
     */
    private void checkSdkVersion() {
        // Runs during setupModules. A missing or different stored version triggers one reset: the
        // current version is written, the init cache flags are cleared and the scrip cache is
        // emptied. Later starts with the same version skip all of this.
        String version = PrefsUtil.getString(context, "sdkVersion", "");
        if (ResultUtils.isEmpty(version) || !"2.3.2.3".equals(version)) {
            PrefsUtil.putString(context, "sdkVersion", "2.3.2.3");
            resetInitCache();
            getInstance().clearScripCache(context);
        }
    }

    /**
     * Zeroing initFlag and clearing isInitCache stop a later init from relying on values stored
     * under the previous version.
     */
    private void resetInitCache() {
        PrefsUtil.putLong(context, "initFlag", 0L);
        PrefsUtil.putBoolean(context, "isInitCache", false);
    }

    /**
     * The listener is kept in a static ClickTracker field, so any code using ClickTracker sees the
     * same one.
     */
    public void setAuthPageListener(AuthPageListener authPageListener) {
        ClickTracker.authPageListener = authPageListener;
    }

    /**
     * The listener and context are stored before the environment check. If isEnvironmentReady
     * returns false, no executor or modules are set up, and getPhoneInfo then answers with 1014.
     * Calling init again re-registers every callback but reuses the existing executor. Exceptions
     * are logged, not rethrown.
     */
    public void init(int initMode, Context context, String appId, InitResultListener initListener) {
        try {
            this.initListener = initListener;
            this.context = context;
            ClickTracker.initMode = initMode;
            if (CarrierUtils.isEnvironmentReady(context)) {
                LogUtils.logDebug("ProcessShanYanLogger",
                        "initialization start_version=2.3.2.3_appId=" + appId + "_packageSign="
                        + PackageUtils.getAppSignatureMd5(context) + "_packageName="
                        + PackageUtils.getAppPackageName(context));
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
                setupModules(context, appId);
                startInit(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError("ExceptionShanYanTask", "initialization--Exception_e=" + e.toString());
        }
    }

    /**
     * The watcher is cancelled and the retry and in-flight flags are cleared even when no listener
     * is set. The report is sent on the calling thread, but only when a listener is present at the
     * time of the call.
     */
    public void reportOneKeyResult(int code, String operator, int processName, String processType, String status,
                                   String message, String timeStamp, long startTime, long authTime,
                                   String innerCode, String innerDesc, boolean fromInit, boolean isTimeStamps) {
        TimeoutWatcher.cancel();
        ClickTracker.retryPending.set(false);
        ClickTracker.phoneInfoRunning.set(false);
        if (openLoginAuthListener != null) {
            CarrierUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (openLoginAuthListener != null) {
                        openLoginAuthListener.onResult(code, message);
                        openLoginAuthListener = null;
                    }
                }
            });
            ReportSender.getInstance().reportResult(code, operator, processName, processType, status, message,
                    timeStamp, startTime, authTime, innerCode, innerDesc, fromInit, isTimeStamps);
        }
    }

    /**
     * Loads or reuses the phone-info prefetch on the executor. Only one run may be in flight. A
     * repeat call with processName 3 is remembered through retryPending and answered when the
     * current run finishes; repeat calls with other process names are dropped.
     */
    public void getPhoneInfo(int processName, String operator, long startTime, long currentTime) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // The timeout is stored in seconds, 4 by default, and is passed to the watcher
                    // in milliseconds: 4 becomes 4000.
                    int timeout = PrefsUtil.getInt(context, "getPhoneInfoTimeOut", 4);
                    TimeoutWatcher.start(CarrierUtils.getCarrierName(context), timeout * 1000, processName,
                            SystemClock.uptimeMillis(), startTime, currentTime);
                    // initState 2 continues straight to PreInitTask. At 1 nothing more is started
                    // and only the watcher runs. At 0 the call fails with 1032 when accOff is 1,
                    // and otherwise starts a fresh init.
                    int state = ClickTracker.initState.get();
                    if (state != 0) {
                        if (state == 2) {
                            PreInitTask.getInstance().recordTiming(processName, operator, startTime, currentTime);
                        }
                    } else if (1 == PrefsUtil.getInt(context, "accOff", 0)) {
                        PreInitTask.getInstance()
                                .notifyFailure(1032, CarrierUtils.getCarrierName(context),
                                ResultUtils.buildResult(1032, "用户被禁用", "用户被禁用"),
                                processName, "1032", "check_error", 0L, startTime, currentTime, true);
                    } else {
                        InitTask.getInstance().startInit(processName, startTime, currentTime);
                    }
                } catch (Exception e) {
                    // The watcher is cancelled first so it cannot report a timeout on top of the
                    // 1014 failure.
                    TimeoutWatcher.cancel();
                    e.printStackTrace();
                    LogUtils.logError("ExceptionShanYanTask", "getPhoneInfoMethod--Exception_e=" + e.toString());
                    PreInitTask.getInstance()
                            .notifyFailure(1014, CarrierUtils.getCarrierName(context),
                            ResultUtils.buildResult(1014, e.getClass().getSimpleName(),
                            "getPhoneInfoMethod--Exception_e=" + e.toString()), processName, "1014",
                            e.getClass().getSimpleName(), 0L, startTime, currentTime, false);
                }
            }
        };
        // Both fields are set only by a successful init, so calling this before init answers the
        // phone-info listener with a 1014 result and zero timings.
        if (context != null && executor != null) {
            LogUtils.logDebug("ProcessShanYanLogger", "getPhoneInfoMethod--processName=" + processName);
            if (!ClickTracker.phoneInfoRunning.getAndSet(true)) {
                executor.execute(task);
            } else if (processName == 3) {
                ClickTracker.retryPending.set(true);
            }
        } else {
            notifyPreInitResult(1014, "Unknown_Operator", processName, "1", "0",
                    ResultUtils.buildResult(1014, "未初始化", "未初始化"), "" + currentTime, 0L, 0L, "1014",
                    "getPhoneInfoMethod()未初始化", true, true);
        }
    }

    /**
     * Deletes the scrip held by AuthnHelper and the ToolUtils cache, marks pre-init as not done,
     * and sets timeend to 0 to lift the wait written after a pre-init failure. Exceptions are
     * logged, not rethrown.
     */
    public void clearScripCache(Context context) {
        try {
            AuthnHelper.getInstance(context).delScrip();
            ToolUtils.clearCache(context);
            PrefsUtil.putBoolean(context, "preInitStatus", false);
            PrefsUtil.putLong(context, "timeend", 0L);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logException("ExceptionShanYanTask", "clearScripCache--Exception=" + e);
        }
    }

    public void setViewContainer(ViewGroup viewContainer) {
        this.viewContainer = viewContainer;
    }

    /**
     * notifySwitchResult uses this button to re-enable clicking after each one-key login result.
     */
    public void setLoginButton(Button loginButton) {
        this.loginButton = loginButton;
    }

    public void setProtocolCheckBox(CheckBox protocolCheckBox) {
        this.protocolCheckBox = protocolCheckBox;
    }

    /**
     * The callback must be registered after the field is set, because the adapter forwards to
     * whatever actionListener holds.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        registerActionCallback();
    }

    /**
     * Parameters arrive as portrait, landscape, general, which differs from the order the fields
     * are assigned in.
     */
    public void setUiConfigs(UiConfig shanPortraitUiConfig, UiConfig shanLandUiConfig, UiConfig shanYanUiConfig) {
        this.shanYanUiConfig = shanYanUiConfig;
        this.shanLandUiConfig = shanLandUiConfig;
        this.shanPortraitUiConfig = shanPortraitUiConfig;
    }

    /**
     * Has no effect until setProtocolCheckBox has supplied a box.
     */
    public void setCheckBoxValue(boolean checked) {
        CheckBox checkBox = this.protocolCheckBox;
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    /**
     * The listeners and autoLogin are stored even when the environment is not ready; only the call
     * into OpenLoginTask depends on that check.
     */
    public void openLoginAuth(boolean autoLogin, OpenLoginAuthListener openLoginAuthListener,
                              OneKeyLoginListener oneKeyLoginListener) {
        this.autoLogin = autoLogin;
        this.openLoginAuthListener = openLoginAuthListener;
        this.oneKeyLoginListener = oneKeyLoginListener;
        if (CarrierUtils.isEnvironmentReady(context)) {
            OpenLoginTask.getInstance().openLoginAuthMethod();
        }
    }

    public void applyAuthThemeConfig() {
        LogUtils.logDebug("UIShanYanTask",
                "setAuthThemeConfig--shanYanUIConfig==" + shanYanUiConfig + "_shanPortraitYanUIConfig=="
                + shanPortraitUiConfig + "_shanLandYanUIConfig=" + shanLandUiConfig);
        // Precedence: if both orientation configs are set, the pair is used; if only one is set,
        // that one is used. Without either, the general config is used, and when nothing is set a
        // default-built config becomes the base.
        if (shanLandUiConfig != null && shanPortraitUiConfig != null) {
            ConfigManager.getInstance().setConfigs(shanPortraitUiConfig, shanLandUiConfig, null);
        } else if (shanLandUiConfig != null && shanPortraitUiConfig == null) {
            ConfigManager.getInstance().setConfigs(null, shanLandUiConfig, null);
        } else if (shanLandUiConfig == null && shanPortraitUiConfig != null) {
            ConfigManager.getInstance().setConfigs(shanPortraitUiConfig, null, null);
        } else if (shanYanUiConfig != null) {
            ConfigManager.getInstance().setConfigs(null, null, shanYanUiConfig);
        } else {
            UiConfig defaultConfig = new UiConfig.Builder().build();
            ConfigManager.getInstance().setBaseConfig(defaultConfig);
        }
        // Whichever branch ran, AuthnHelper receives a theme built from a fresh default config.
        // authnHelper is created in setupModules, so init must come first.
        authnHelper.setAuthThemeConfig(new UiConfig.Builder().build().getAuthThemeBuilder().build());
    }

    public void startNetworkSwitch() {
        NetworkSwitcher.getInstance().start(new NetworkSwitcher.SwitchListener() {
            // The operator is looked up once, when the listener object is created, and the same
            // value is used in both reports.
            String operator = CarrierUtils.getCarrierName(context);

            @Override
            public void onStart() {
                switchStartTime = "" + System.currentTimeMillis();
                LogUtils.logDebug("NetworkShanYanLogger", "SwitchStart__");
            }

            @Override
            public void onFailure(int code, String result) {
                LogUtils.logDebug("NetworkShanYanLogger", "Switchfailcode--" + code + "_result==" + result);
                // Elapsed time uses ClickTracker.switchStartMillis, not switchStartTime. With a
                // start of 5,000 and a current time of 5,800, both timing fields receive 800.
                long elapsed = System.currentTimeMillis() - ClickTracker.switchStartMillis;
                ReportSender.getInstance()
                        .reportResult(code, operator, 1, "0", "0", result, switchStartTime, elapsed, elapsed, "0",
                        result, false, false);
            }

            @Override
            public void onSuccess(int code, String result) {
                LogUtils.logDebug("NetworkShanYanLogger", "Switchsuccesscode--" + code + "_result==" + result);
                long elapsed = System.currentTimeMillis() - ClickTracker.switchStartMillis;
                // Success and failure share the report shape. The status and inner-code fields are
                // "1" on success and "0" on failure.
                ReportSender.getInstance()
                        .reportResult(code, operator, 1, "0", "1", result, switchStartTime, elapsed, elapsed, "1",
                        result, false, false);
            }
        });
    }

    /**
     * The showing flag is cleared first. The helper's activity is closed only if init created the
     * helper, and the SDK activity is finished only while its weak reference still holds one.
     */
    public void finishAuthActivity() {
        OpenLoginTask.authPageShowing = false;
        AuthnHelper authnHelper = this.authnHelper;
        if (authnHelper != null) {
            authnHelper.quitAuthActivity();
        }
        if (ShanYanOneKeyActivity.activityRef != null && ShanYanOneKeyActivity.activityRef.get() != null) {
            ShanYanOneKeyActivity.activityRef.get().finish();
        }
    }

}
