/*
 * Reports whether a given app package is installed by asking PackageManager for its info; two
 * public methods each fix one package name and share the same check.
 */
package com.live.android.erliaorio.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 第三方应用是否安装
 */
public class InstallUtil {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean checkIsInstallAliPay(Context context) {
        return isInstalled(context, ALIPAY_PACKAGE);
    }

    /**
     * A null context reports not installed; getPackageInfo throws NameNotFoundException when the
     * package is absent, and flags 0 request no extra details.
     */
    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
