package com.chuanglan.shanyan_sdk.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA part of the request encryption: the per-request AES key is sealed with the server's public
 * key.
 */
public class CryptoUtil {

    /**
     * Reads a Base64 X.509 RSA public key.
     */
    public static PublicKey parseKey(String base64Key) throws Exception {
        byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * Returns the Base64 (no wrap) cipher text, or "" when encryption fails; the caller then sends
     * nothing.
     */
    public static String encrypt(byte[] data, PublicKey key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.logError("ExceptionShanYanTask", "rsa encrypt--Exception_e=" + e);
            return "";
        }
    }
}
