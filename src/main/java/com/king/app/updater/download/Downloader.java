/*
 * Contract for a downloader that fetches a URL into a directory and file name with extra request
 * headers, reporting start, progress, the finished file, errors and messages to a serializable
 * callback.
 */
package com.king.app.updater.download;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * 下载器
 */
public interface Downloader {

    void download(String url, String path, String fileName, Map<String, String> headers, DownloadCallback callback);

    void cancel();

    public static interface DownloadCallback extends Serializable {

        void onStart();

        void onProgress(long current, long total);

        void onComplete(File file);

        void onError(Exception e);

        void onMessage(String msg);

    }
}
