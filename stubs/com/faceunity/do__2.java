/*
 * Stand-in for the FaceUnity beauty SDK (com.faceunity), reached under the obfuscated name do__2:
 * not served by the registry, and a GL renderer with native code besides. do__8 is the SDK set-up;
 * it keeps the application context and marks the SDK ready.
 */
package com.faceunity;

import android.content.Context;

public class do__2 {

    private static volatile Context context;

    public static void do__8(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }
}
