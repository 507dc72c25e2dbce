/*
 * Alert codes with a static table that maps three of them to message texts and a lookup that
 * always returns some text.
 */
package com.alipay.mobile.security.bio.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes carried as the title of an alert, with the message shown for each.
 */
public final class BioAlertCodes {
    public static final String CODE_DEFAULT = "BIO_DEFAULT";
    public static final String CODE_USER_BACK = "BIO_USER_BACK";
    public static final String CODE_OVER_MAX_RETRY = "BIO_OVER_MAX_RETRY";
    /** Keep the text of the primary button as it is. */
    public static final String CODE_KEEP_PRIMARY = "BIO_KEEP_PRIMARY";
    /** Keep the text of the secondary button as it is. */
    public static final String CODE_KEEP_SECONDARY = "BIO_KEEP_SECONDARY";

    /**
     * Filled once in the static block; the two button-keeping codes get no entry.
     */
    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(CODE_DEFAULT, "验证失败，请稍后再试");
        MESSAGES.put(CODE_USER_BACK, "确定退出验证吗？");
        MESSAGES.put(CODE_OVER_MAX_RETRY, "验证次数过多，请稍后再试");
    }

    private BioAlertCodes() {
    }

    /**
     * Message for the code; an unknown or null code gives the default message.
     */
    public static String getMessage(String code) {
        // A null code skips the map lookup, and a code with no entry also falls through to the
        // default text. For example, CODE_KEEP_PRIMARY returns the same text as CODE_DEFAULT.
        String message = code == null ? null : MESSAGES.get(code);
        return message != null ? message : MESSAGES.get(CODE_DEFAULT);
    }
}
