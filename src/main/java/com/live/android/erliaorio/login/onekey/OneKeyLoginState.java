package com.live.android.erliaorio.login.onekey;

/**
 * 一键登录页的状态：授权页是否已拉起、协议是否勾选、确认协议后要走的登录方式
 */
public class OneKeyLoginState {

    private static final OneKeyLoginState instance = new OneKeyLoginState();

    /**
     * 授权页已拉起
     */
    private volatile boolean pageReady;
    /**
     * 协议已勾选，不需要再弹协议确认框
     */
    private volatile boolean checkEnabled;
    /**
     * 确认协议后走微信登录
     */
    private volatile boolean loginEnabled;
    /**
     * 确认协议后走验证码登录
     */
    private volatile boolean operatorChecked;

    private OneKeyLoginState() {
    }

    public static OneKeyLoginState getInstance() {
        return instance;
    }

    public boolean isPageReady() {
        return pageReady;
    }

    public void setPageReady(boolean pageReady) {
        this.pageReady = pageReady;
    }

    public boolean isCheckEnabled() {
        return checkEnabled;
    }

    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    public boolean isOperatorChecked() {
        return operatorChecked;
    }

    public void setOperatorChecked(boolean operatorChecked) {
        this.operatorChecked = operatorChecked;
    }
}
