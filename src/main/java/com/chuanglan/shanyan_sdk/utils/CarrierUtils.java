package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

/**
 * Reads the SIM's operator through TelephonyManager. Without a SIM (or without the permission to
 * read it) the operator is "Unknown_Operator", and no carrier login is possible.
 */
public class CarrierUtils {
    public static final String UNKNOWN = "Unknown_Operator";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The MCC+MNC of the SIM, e.g. "46001", or "" when there is none.
     */
    public static String getSimOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return "";
            }
            String op = tm.getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSimSerial(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (Exception e) {
            // no READ_PHONE_STATE permission
            return "";
        }
    }

    /**
     * "CMCC", "CUCC", "CTCC", or "Unknown_Operator".
     */
    public static String getCarrierName(Context context) {
        if (context == null) {
            return UNKNOWN;
        }
        String op = getSimOperator(context);
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return UNKNOWN;
        }
    }

    public static String getOperator(Context context) {
        return getCarrierName(context);
    }

    /**
     * The operator's name as shown in the privacy text.
     */
    public static String getOperatorName(Context context) {
        String carrier = getCarrierName(context);
        if ("CMCC".equals(carrier)) {
            return "中国移动";
        } else if ("CUCC".equals(carrier)) {
            return "中国联通";
        } else if ("CTCC".equals(carrier)) {
            return "中国电信";
        }
        return "运营商";
    }

    /**
     * The SDK needs a context; everything else is checked per request.
     */
    public static boolean isEnvironmentReady(Context context) {
        if (context == null) {
            LogUtils.logError("ExceptionShanYanTask", "context is null");
            return false;
        }
        return true;
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
