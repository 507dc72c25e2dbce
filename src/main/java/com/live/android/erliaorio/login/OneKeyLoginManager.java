/*
 * Exposes one shared OneKeyLoginImpl through a lazily created singleton and forwards each call to
 * it. init stores the context that startLogin later passes on, so init must run first. If it never
 * ran, the impl still fails early, because verified stays false and the null context is never
 * used.
 */
package com.live.android.erliaorio.login;

import android.content.Context;

import com.chuanglan.shanyan_sdk.core.ShanYanManager;

public class OneKeyLoginManager {
    private Context appContext;
    private static OneKeyLoginManager instance;
    private OneKeyLoginApi loginImpl = new OneKeyLoginImpl();

    private OneKeyLoginManager() {
    }

    /**
     * Closes the SDK's auth page and leaves the stored flags unchanged.
     */
    public void release() {
        ShanYanManager.getInstance().finishAuthActivity();
    }

    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public boolean isPageReady() {
        return loginImpl.isPageReady();
    }

    public void init(Context context) {
        // Stored as given, without converting it to the application context.
        this.appContext = context;
        loginImpl.init(context);
    }

    public void startLogin(LoginCallback callback) {
        loginImpl.startLogin(appContext, callback);
    }

    public void setLoginEnabled(boolean enabled) {
        loginImpl.setLoginEnabled(enabled);
    }

    public boolean isLoginEnabled() {
        return loginImpl.isLoginEnabled();
    }

    public boolean isOperatorChecked() {
        return loginImpl.isOperatorChecked();
    }

    public boolean isCheckEnabled() {
        return loginImpl.isCheckEnabled();
    }

    public void setOperatorChecked(boolean checked) {
        loginImpl.setOperatorChecked(checked);
    }

    public void setCheckEnabled(boolean enabled) {
        loginImpl.setCheckEnabled(enabled);
    }
}
