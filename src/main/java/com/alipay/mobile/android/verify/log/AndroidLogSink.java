/*
 * A LogSink that prints each message to Android logcat at the given priority and tag.
 */
package com.alipay.mobile.android.verify.log;

import android.util.Log;

public class AndroidLogSink implements LogSink {

    @Override
    public void print(int logLevel, String tag, String message) {

        Log.println(logLevel, tag, message);
    }
}
