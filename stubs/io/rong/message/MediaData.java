// Stand-in for Rong IM (io.rong.message): carries media files inside the message JSON as base64, since the stand-in has no file service.
package io.rong.message;

import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class MediaData {
    // Larger files travel without their data (only their uri).
    static final int MAX_BYTES = 2 * 1024 * 1024;

    static String readBase64(Uri uri) {
        if (uri == null || uri.getPath() == null || !"file".equals(uri.getScheme())) {
            return null;
        }
        File file = new File(uri.getPath());
        if (!file.isFile() || file.length() > MAX_BYTES) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    // Writes base64 data to a temp file and gives its uri, or null.
    static Uri writeTemp(String base64, String suffix) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            File file = File.createTempFile("rong_", suffix);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(base64, Base64.NO_WRAP));
            }
            return Uri.fromFile(file);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
