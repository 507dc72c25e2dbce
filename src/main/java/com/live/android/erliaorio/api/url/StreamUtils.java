/*
 * Reads an input stream to its end one byte at a time into a UTF-8 string, dropping
 * carriage-return bytes; the stream is left open.
 */
package com.live.android.erliaorio.api.url;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    public static String readString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int ch;
        int index = 0;
        while ((ch = inputStream.read()) != -1) {
            if (ch == 13) {
                // ignore \r
                continue;
            }
            index++;
            bos.write(ch);
        }

        // index counts only kept bytes, so zero or one kept byte gives null: "a" followed by CR
        // gives null, while "ok" CR LF gives "ok" plus LF.
        if (index > 1) {
            return new String(bos.toByteArray(), "UTF-8");
        } else {
            return null;
        }
    }
}
