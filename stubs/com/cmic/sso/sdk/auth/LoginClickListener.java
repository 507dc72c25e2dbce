/*
 * Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk): not served by the registry.
 * Told when the login button of the carrier's page is pressed and when its request ends.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONObject;

public interface LoginClickListener {

    void onLoginClickStart(Context context, JSONObject jsonObject);

    void onLoginClickComplete(Context context, JSONObject jsonObject);
}
