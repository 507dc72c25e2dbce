/*
 * Reads a stream to its end into a byte array, and closes streams without throwing; AssetReader
 * uses the two together.
 */
package com.alipay.mobile.security.bio.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static final byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        byte[] data = null;
        try {
            // Reads at most 100 bytes per call into the 1024-byte buffer, and the loop stops when
            // read returns 0 or -1.
            while ((read = in.read(buffer, 0, 100)) > 0) {
                out.write(buffer, 0, read);
            }
            data = out.toByteArray();
            out.close();
        } catch (OutOfMemoryError e) {
            BioLog.info(e.toString());
        }
        return data;
    }

    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignore) {
                // ignore
            }
        }

    }

}
