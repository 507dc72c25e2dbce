/*
 * Receives one-key login results: a token on success, failure text otherwise, and the outcome of
 * the privacy check.
 */
package com.live.android.erliaorio.login;

public interface LoginCallback {
    void onSuccess(int _code, String token);

    void onFailure(String error);

    void onPrivacyChecked(boolean checked);
}
