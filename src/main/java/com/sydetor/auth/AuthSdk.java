package com.sydetor.auth;

import android.content.Context;

import com.account.sdk.core.auth.dispatch.AuthManager;
import com.sydetor.auth.dispatch.CallbackDispatcher;
import com.sydetor.auth.util.AuthLog;

public class AuthSdk {

    // 单例实例
    private static volatile AuthSdk instance;

    // 应用的全局上下文
    private Context appContext;

    // 私有构造方法，防止外部实例化
    private AuthSdk() {}

    /**
     * 获取 AuthSdk 的单例实例
     * @return AuthSdk 对象
     */
    public static AuthSdk getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read skip the lock once the
        // instance is published, and the second check inside the lock stops two racing threads
        // from each creating an instance.
        if (instance == null) {
            synchronized (AuthSdk.class) {
                if (instance == null) {
                    instance = new AuthSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 发起预登录请求
     * @param intervalTime 传给登录管理器的时间参数
     * @param callback 登录结果回调，登录完成后会通过此回调返回结果
     */
    public void requestPreLogin(int intervalTime, ResultCallback callback) {
        // Any exception from the manager is turned into a single failure result, so the caller
        // still gets a JSON reply instead of an exception.
        try {
            // 调用登录管理器执行请求，类型为 1
            AuthManager.getInstance().requestAuth(appContext, intervalTime, 1, callback);
        } catch (Exception e) {
            // 记录异常信息
            AuthLog.logError(e.getMessage());
            // 通知回调失败
            CallbackDispatcher.getInstance().sendFailure("sdk异常");
        }
    }

    /**
     * 初始化 SDK
     * @param context 应用的 Context（会被转换为 ApplicationContext）
     * @param appid 应用 ID
     * @param appkey 应用密钥
     * @return 初始化是否成功
     */
    public boolean init(Context context, String appid, String appkey) {
        // 使用 ApplicationContext 避免内存泄漏
        appContext = context.getApplicationContext();
        // 调用登录管理器执行初始化逻辑
        return AuthManager.getInstance().init(context, appid, appkey);
    }

    /**
     * 发起登录请求
     * @param intervalTime 传给登录管理器的时间参数
     * @param callback 登录结果回调，登录完成后会通过此回调返回结果
     */
    public void requestLogin(int intervalTime, ResultCallback callback) {
        // Same as the pre-login path but with type 2; appContext is null until init has run, and
        // it is passed through unchecked.
        try {
            // 调用登录管理器执行请求，类型为 2
            AuthManager.getInstance().requestAuth(appContext, intervalTime, 2, callback);
        } catch (Exception e) {
            // 记录异常信息
            AuthLog.logError(e.getMessage());
            // 通知回调失败
            CallbackDispatcher.getInstance().sendFailure("sdk异常");
        }
    }
}
