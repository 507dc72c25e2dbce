package com.chuanglan.shanyan_sdk.utils;

import java.security.SecureRandom;

public class KeyUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A fresh 32-character key for one request: the first 16 characters are the AES key, the last
     * 16 the IV.
     */
    public static String generateKey() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
