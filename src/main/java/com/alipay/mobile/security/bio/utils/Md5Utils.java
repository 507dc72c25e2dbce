/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, or null for
 * null, empty or blank input or on any exception.
 */
package com.alipay.mobile.security.bio.utils;

import java.security.MessageDigest;

public class Md5Utils {

    public static String md5Hex(String client_secret) {
        try {
            if (ToStringUtils.isEmpty(client_secret)) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(client_secret.getBytes("UTF-8"));
            byte[] byteData = md.digest();
            StringBuilder hexString = new StringBuilder();
            // MD5 digests are 16 bytes long, and %02x pads each byte, so 0x0a becomes "0a".
            for (int i = 0; i < 16; i++) {
                hexString.append(String.format("%02x", byteData[i]));
            }
            return hexString.toString();
        } catch (Exception e) {
        }
        return null;
    }

}
