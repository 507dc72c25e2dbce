/*
 * Delivers login results to one registered ResultCallback on the Android main thread, at most once
 * per registration. setCallback stores the callback and clears the shared callbackSent flag;
 * sendResult and sendFailure each post a task to a main-looper Handler that checks and sets that
 * flag under a lock, so only the first such task to run after setCallback reaches onResult and
 * later ones are dropped. sendFailure wraps its message in a fixed JSON shape, while sendLoginFail
 * builds the same shape but calls the given callback directly on the calling thread, ignoring the
 * flag.
 */
package com.sydetor.auth.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.sydetor.auth.ResultCallback;
import com.sydetor.auth.util.AuthLog;

import org.json.JSONObject;

public class CallbackDispatcher {

    // 单例实例
    private static volatile CallbackDispatcher instance;

    // 主线程 Handler
    private Handler handler = new Handler(Looper.getMainLooper());

    // 登录结果回调接口
    private ResultCallback callback = null;

    // 防止回调重复调用
    private static volatile boolean callbackSent = false;

    // 私有构造方法，防止外部实例化
    private CallbackDispatcher() {
    }

    /**
     * 获取单例对象
     */
    public static CallbackDispatcher getInstance() {
        // Double-checked locking: the volatile field ensures a thread that skips the synchronized
        // block still sees a fully constructed instance.
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 生成登录失败的 JSON 并回调
     * @param callback 回调接口
     * @param message 错误信息
     */
    public static void sendLoginFail(ResultCallback callback, String message) {
        try {
            JSONObject cbjson = new JSONObject();
            // Same five fields as sendFailure, so callers parse both paths alike.
            cbjson.put("resultCode", 1);
            cbjson.put("resultMsg", message);
            cbjson.put("resultData", "");
            cbjson.put("traceId", "");
            cbjson.put("operatorType", "CU");
            callback.onResult(cbjson.toString());
        } catch (Exception e) {
            AuthLog.logError("sendLoginFail error:" + e.getMessage());
        }
    }

    /**
     * 设置回调接口
     * @param callback 登录结果回调
     */
    public void setCallback(ResultCallback callback) {
        // Resetting the flag lets a new request receive its result even after the previous request
        // already delivered one.
        callbackSent = false;
        if (this.callback != null) {
            this.callback = null;
        }
        this.callback = callback;
    }

    /**
     * 在主线程发送结果回调
     * @param result 返回的 JSON 字符串
     */
    public void sendResult(String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // String literals are interned, so both posted tasks lock the same object and the
                // check-and-set of callbackSent cannot interleave.
                synchronized ("callbackLock") {
                    try {
                        if (!callbackSent) {
                            AuthLog.logError("cbresult:" + result);
                            // The flag is set before onResult, so if the callback throws, the
                            // result still counts as delivered and later ones are dropped; the
                            // exception is only logged.
                            callbackSent = true;
                            callback.onResult(result);
                        }
                    } catch (Exception e) {
                        AuthLog.logError("sendResult error:" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 发送失败回调
     * @param message 错误信息
     */
    public void sendFailure(String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized ("callbackLock") {
                    try {
                        // The JSON is built before the flag check, so it is created even when the
                        // failure is then dropped.
                        JSONObject cbjson = new JSONObject();
                        cbjson.put("resultCode", 1);
                        cbjson.put("resultMsg", message);
                        cbjson.put("resultData", "");
                        cbjson.put("traceId", "");
                        cbjson.put("operatorType", "CU");
                        if (!callbackSent) {
                            AuthLog.logError("cbresult:" + cbjson.toString());
                            callbackSent = true;
                            callback.onResult(cbjson.toString());
                        }
                    } catch (Exception e) {
                        AuthLog.logError("sendLoginFail error:" + e.getMessage());
                    }
                }
            }
        });
    }
}
