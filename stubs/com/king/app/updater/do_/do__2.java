/*
 * Stand-in for AppUpdater (com.king.app.updater): not served by the registry. The update callback
 * under the names the app uses: do__10 onDownloading (true: a download is already running, none
 * is started), do__9 onStart, do__6 onProgress (the flag is true when the percentage changed),
 * do__7 onFinish, do__8 onError, do__5 onCancel. All are called on the main thread.
 */
package com.king.app.updater.do_;

import java.io.File;

public interface do__2 {

    void do__10(boolean isDownloading);

    void do__9(String url);

    void do__6(long progress, long total, boolean isChange);

    void do__7(File file);

    void do__8(Exception e);

    void do__5();
}
