/*
 * Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk): not served by the registry.
 * Receives the answer of a carrier call as JSON ("resultCode" 103000 with "token" on success).
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {

    void onGetTokenComplete(int requestCode, JSONObject result);
}
