/*
 * Static helpers that turn strings, throwables and objects into log text. isEmpty and
 * contentEquals test character sequences. stackTraceToString renders a throwable's full trace.
 * toLogString prints array contents instead of the array's type and hash.
 */
package com.alipay.mobile.android.verify.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Arrays;

final class LogUtils {

    static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Compares content, so a String and a StringBuilder holding the same text are equal; null
     * equals only null.
     */
    static boolean contentEquals(CharSequence cs, CharSequence cs2) {
        // The same reference, including both being null, counts as equal without checking
        // characters.
        if (cs == cs2) {
            return true;
        }
        if (cs == null || cs2 == null) {
            return false;
        }
        int length = cs.length();
        if (length != cs2.length()) {
            return false;
        }

        // Two Strings of equal length use String.equals. Other CharSequence types fall through to
        // the char-by-char loop.
        if (cs instanceof String && cs2 instanceof String) {
            return cs.equals(cs2);
        }

        for (int i = 0; i < length; i++) {
            if (cs.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    static String stackTraceToString(Throwable throwable) {

        if (throwable == null) {
            return "";
        }

        //if any exception in this chaining was caused by Internet error, we ignore this error
        Throwable temp = throwable;
        // Walks getCause down the chain. For example, an IOException caused by an
        // UnknownHostException yields an empty string.
        while (temp != null) {
            if (temp instanceof UnknownHostException) {
                return "";
            }
            Throwable cause = temp.getCause();
            temp = cause;
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace writes the trace, its causes and any suppressed exceptions. The flush
        // pushes buffered text into the StringWriter before it is read.
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }


    /**
     * Converting Object to the String, specified for arrays
     */
    public static String toLogString(Object o) {
        if (o == null) {
            return "null";
        }
        // Objects that are not arrays use their own toString.
        if (!o.getClass().isArray()) {
            return o.toString();
        }
        // Each primitive array type needs its own Arrays.toString overload; int[]{1, 2} gives "[1,
        // 2]".
        if (o instanceof boolean[]) return Arrays.toString((boolean[]) o);
        if (o instanceof byte[]) return Arrays.toString((byte[]) o);
        if (o instanceof char[]) return Arrays.toString((char[]) o);
        if (o instanceof short[]) return Arrays.toString((short[]) o);
        if (o instanceof int[]) return Arrays.toString((int[]) o);
        if (o instanceof long[]) return Arrays.toString((long[]) o);
        if (o instanceof float[]) return Arrays.toString((float[]) o);
        if (o instanceof double[]) return Arrays.toString((double[]) o);
        // deepToString recurses into nested arrays, so Object[]{new int[]{1}} prints "[[1]]"
        // rather than an array hash.
        if (o instanceof Object[]) return Arrays.deepToString((Object[]) o);
        return "Couldn't find a correct type for the object";
    }
}
