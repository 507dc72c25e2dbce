package com.chuanglan.shanyan_sdk.utils;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES and digest helpers for tokens and request bodies.
 */
public class CryptoUtils {

    /**
     * The 32 lower-case hex characters of the MD5 of the secret: the first 16 serve as the AES
     * key, the last 16 as the IV.
     */
    public static String deriveKey(String secret) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(secret.getBytes("utf-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            String hex = Integer.toHexString(0xFF & b);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String digestKey(String secret) throws Exception {
        return deriveKey(secret);
    }

    /**
     * AES/CBC/PKCS5Padding with a 16-character key and IV.
     */
    public static byte[] encrypt(byte[] data, String key16, String iv16) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key16.getBytes("utf-8"), "AES"),
                new IvParameterSpec(iv16.getBytes("utf-8")));
        return cipher.doFinal(data);
    }

    public static byte[] encryptAes(byte[] data, String key16, String iv16) throws Exception {
        return encrypt(data, key16, iv16);
    }


    /**
     * Gzips the UTF-8 text; an empty array if that fails.
     */
    public static byte[] compress(String text) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(text.getBytes("utf-8"));
            gzip.close();
            return bos.toByteArray();
        } catch (Exception e) {
            LogUtils.logError("ExceptionShanYanTask", "compress--Exception_e=" + e);
            return new byte[0];
        }
    }
}
