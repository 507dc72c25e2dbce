package com.sydetor.auth;

/**
 * 登录结果回调接口
 *
 * 当用户调用 requestPreLogin() 或 requestLogin() 方法后，
 * SDK 会通过此接口将登录结果或错误信息返回给调用方。
 */
public interface ResultCallback {

    /**
     * 登录结果回调
     *
     * @param result 返回的 JSON 字符串
     */
    void onResult(String result);
}
