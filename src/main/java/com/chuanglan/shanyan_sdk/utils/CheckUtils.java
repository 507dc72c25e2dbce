package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.chuanglan.shanyan_sdk.layout.PackageUtils;

public class CheckUtils {

    /**
     * True when the app's package can be read and, if a package name is given, matches it.
     */
    public static boolean checkPackage(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        String own = PackageUtils.getAppPackageName(context);
        if ("-1".equals(own)) {
            return false;
        }
        return packageName == null || packageName.equals(own);
    }

    /**
     * The native core check runs only for apps that may read the phone state, which the carrier
     * pre-fetch needs.
     */
    public static boolean isWhiteSdk(Context context) {
        try {
            return context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }
}
