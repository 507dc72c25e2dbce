/*
 * Runs two checks in order, logs the reason under the tag "env" when one fails, and returns false.
 * The camera is queried only on API level 18 or later.
 */
package com.alipay.mobile.security.bio.utils;

import android.content.Context;
import android.os.Build;

import com.alipay.zoloz.hardware.camera.util.CameraFinder;

/**
 * Whether this device can run face verification: API level 18 or later and a front camera.
 */
public class EnvChecker {

    public static boolean isSupported(Context context) {
        if (Build.VERSION.SDK_INT < 18) {
            BioLog.infoWithTag("env", "os version too low: " + Build.VERSION.SDK_INT);
            return false;
        }
        // CameraFinder returns -1 when it finds no front camera.
        if (CameraFinder.getFrontCameraIndex() == -1) {
            BioLog.infoWithTag("env", "no front camera");
            return false;
        }
        return true;
    }
}
