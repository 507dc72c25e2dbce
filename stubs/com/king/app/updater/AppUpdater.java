/*
 * Stand-in for AppUpdater (com.king.app.updater): not served by the registry. Downloads the file of
 * an UpdateConfig through a Downloader (do__6 sets it, the default is if_.for__2) and reports to the
 * callback set by do__5 on the main thread; do__7 starts. One download runs at a time.
 */
package com.king.app.updater;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.king.app.updater.do_.do__2;
import com.king.app.updater.download.Downloader;
import com.king.app.updater.if_.for__2;

import java.io.File;
import java.util.Collections;

public class AppUpdater {
    private static volatile boolean downloading;

    private final Context context;
    private final UpdateConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Downloader downloader;
    private do__2 callback;

    public AppUpdater(Context context, UpdateConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public AppUpdater do__6(Downloader downloader) {
        this.downloader = downloader;
        return this;
    }

    public AppUpdater do__5(do__2 callback) {
        this.callback = callback;
        return this;
    }

    /**
     * This stub downloads straight from the Context, with no service, notification or install
     * step, whereas AppUpdater's start runs a download service that shows a progress notification
     * and by default begins installing the APK when the download finishes.
     */
    public void do__7() {
        if (TextUtils.isEmpty(config.getUrl())) {
            throw new IllegalArgumentException("Url must not be empty.");
        }
        if (downloading) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.do__10(true);
                    }
                }
            });
            return;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String path = (dir != null ? dir : new File(context.getCacheDir(), "apk")).getAbsolutePath();
        String filename = fileNameOf(config.getUrl());
        final File existing = new File(path, filename);
        if (!config.isReDownload() && existing.isFile() && existing.length() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.do__7(existing);
                    }
                }
            });
            return;
        }
        downloading = true;
        if (downloader == null) {
            downloader = for__2.do__6();
        }
        downloader.download(config.getUrl(), path, filename, Collections.<String, String>emptyMap(), new Forwarder());
    }

    private String fileNameOf(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name)) {
            name = context.getPackageName();
        }
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Hands the downloader's reports to the callback on the main thread.
     */
    private class Forwarder implements Downloader.DownloadCallback {
        private int lastPercent = -1;

        @Override
        public void onStart() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.do__9(config.getUrl());
                    }
                }
            });
        }

        @Override
        public void onProgress(final long current, final long total) {
            int percent = total > 0 ? (int) (current * 100 / total) : 0;
            final boolean isChange = percent != lastPercent;
            lastPercent = percent;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.do__6(current, total, isChange);
                    }
                }
            });
        }

        @Override
        public void onComplete(final File file) {
            downloading = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.do__7(file);
                    }
                }
            });
        }

        @Override
        public void onError(final Exception e) {
            downloading = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.do__8(e);
                    }
                }
            });
        }

        @Override
        public void onMessage(String msg) {
            downloading = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.do__5();
                    }
                }
            });
        }
    }
}
