/*
 * Stand-in for AppUpdater (com.king.app.updater): not served by the registry. The default
 * downloader (do__6() is its shared instance): an HTTP GET with HttpURLConnection on a worker
 * thread, written to path/fileName, reporting progress as the bytes arrive.
 */
package com.king.app.updater.if_;

import com.king.app.updater.download.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class for__2 implements Downloader {
    private static final int TIMEOUT = 20000;
    private static final for__2 INSTANCE = new for__2();

    private volatile boolean cancelled;

    public static for__2 do__6() {
        return INSTANCE;
    }

    @Override
    public void download(final String url, final String path, final String fileName,
                         final Map<String, String> headers, final DownloadCallback callback) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                doDownload(url, path, fileName, headers, callback);
            }
        }, "app-updater").start();
    }

    private void doDownload(String url, String path, String fileName, Map<String, String> headers,
                            DownloadCallback callback) {
        HttpURLConnection connection = null;
        File file = new File(path, fileName);
        try {
            callback.onStart();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestProperty("Accept-Encoding", "identity");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long current = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        callback.onMessage("cancelled");
                        file.delete();
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    callback.onProgress(current, total > 0 ? total : current);
                }
            }
            callback.onComplete(file);
        } catch (Exception e) {
            file.delete();
            callback.onError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
