/*
 * RC4 stream cipher over a byte array with a built-in key. Encrypt and decrypt run the same
 * transform, since XOR with the same keystream undoes itself.
 */
package com.tencent.stat.util;

public class Rc4Cipher {
    static final byte[] defaultKey = "YOUR_RC4_KEY".getBytes();

    public static byte[] decrypt(byte[] data) {
        return crypt(data, defaultKey);
    }

    public static byte[] encrypt(byte[] data) {
        return cryptWithKey(data, defaultKey);
    }

    static byte[] crypt(byte[] data, byte[] key) {
        int[] keyTable = new int[256];
        int[] state = new int[256];
        int keyLength = key.length;
        if ((keyLength < 1) || (keyLength > 256))
            throw new IllegalArgumentException("key must be between 1 and 256 bytes");
        for (int i = 0; i < 256; i++) {
            state[i] = i;
            // Key bytes repeat cyclically to fill 256 entries; negative byte values do not matter
            // because the sums are masked with 0xFF.
            keyTable[i] = key[(i % keyLength)];
        }
        int j = 0;
        // Key scheduling permutes the identity table using the key bytes.
        for (int i = 0; i < 256; i++) {
            j = j + state[i] + keyTable[i] & 0xFF;
            int tmp = state[i];
            state[i] = state[j];
            state[j] = tmp;
        }
        // The output has the same length as the input; empty input gives empty output.
        byte[] result = new byte[data.length];
        int x = 0;
        int y = 0;
        // Each step advances x and y, swaps two entries, and XORs the selected entry with the
        // input byte. State is rebuilt on every call, so each call starts the keystream anew.
        for (int i = 0; i < data.length; i++) {
            x = x + 1 & 0xFF;
            y = y + state[x] & 0xFF;
            int tmp = state[x];
            state[x] = state[y];
            state[y] = tmp;
            result[i] = ((byte)(state[(state[x] + state[y] & 0xFF)] ^ data[i]));
        }
        return result;
    }

    static byte[] cryptWithKey(byte[] data, byte[] key) {
        return crypt(data, key);
    }

}
