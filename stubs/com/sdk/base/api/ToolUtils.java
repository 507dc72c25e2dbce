/*
 * Stand-in for the China Unicom one-key login SDK (com.sdk.base.api): not served by the registry.
 * clearCache drops the SDK's cached pre-fetch, which this stand-in never holds.
 */
package com.sdk.base.api;

import android.content.Context;

public class ToolUtils {

    public static void clearCache(Context context) {
    }
}
