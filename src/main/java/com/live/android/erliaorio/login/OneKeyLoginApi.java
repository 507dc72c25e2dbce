/*
 * Contract for a one-key login backend. init comes before startLogin. The other methods are
 * getters and setters for the login, check and operator-check flags, plus a read-only page-ready
 * flag.
 */
package com.live.android.erliaorio.login;

import android.content.Context;

public interface OneKeyLoginApi {

    void init(Context context);

    void startLogin(Context context, LoginCallback callback);

    boolean isPageReady();

    void setLoginEnabled(boolean enabled);

    boolean isLoginEnabled();

    void setOperatorChecked(boolean checked);

    boolean isCheckEnabled();

    boolean isOperatorChecked();

    void setCheckEnabled(boolean enabled);

}
