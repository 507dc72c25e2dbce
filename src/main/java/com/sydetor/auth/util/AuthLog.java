package com.sydetor.auth.util;

import android.util.Log;

/**
 * All output goes through one tag and one switch; enabled is not final, yet nothing shown changes
 * it.
 */
public class AuthLog {

    // 日志开关，true 表示开启日志，false 表示关闭日志
    private static boolean enabled = true;

    // 统一标签，便于在 Logcat 中搜索
    private static final String label = "uniaccount";

    /**
     * 打印信息日志
     * @param msg 要打印的日志内容
     */
    public static void logInfo(String msg){
        if(enabled){
            // The leading space is part of every logged message.
            Log.i(label, " " + msg);
        }
    }

    /**
     * 打印错误日志
     * @param msg 要打印的日志内容
     */
    public static void logError(String msg){
        if(enabled){
            Log.e(label, " " + msg);
        }
    }
}
