/*
 * Reads the running app's own package name and the MD5 of its first signing certificate from
 * PackageManager. Both public methods return the string "-1" when the context is null or the
 * lookup fails, so callers get a string rather than null or an exception.
 */
package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class PackageUtils {
    public static String getAppPackageName(Context context) {
        if (context == null) {
            return "-1";
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // NameNotFoundException is swallowed; packageInfo stays null and the "-1" fallback is
            // returned.
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String packageName = "-1";
        if (packageInfo != null) {
            packageName = packageInfo.packageName;
        }
        return packageName;
    }

    public static String getAppSignatureMd5(Context context) {
        String md5Str = "-1";
        if (context == null) return md5Str;
        String appSignature = "-1";
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        Signature signatures[] = new Signature[0];
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            signatures = packageInfo.signatures;
        }
        // Only the first signature is hashed; a null or empty array leaves appSignature at "-1".
        if (signatures != null && signatures.length > 0) {
            appSignature = md5Hex(signatures[0].toByteArray());
        }
        // Upper-cases md5Hex's lower-case hex; the "-1" fallback is unaffected.
        return appSignature.toUpperCase();
    }

    private static String md5Hex(byte[] bytes) {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                // Pads bytes below 0x10 to two digits, e.g. 0x0A becomes "0a", so a 16-byte digest
                // gives 32 characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }
}
