/*
 * Stand-in for AppUpdater (com.king.app.updater): not served by the registry. What to download:
 * do__6 sets the URL, do__7 whether a file already there is fetched again.
 */
package com.king.app.updater;

public class UpdateConfig {
    private String url;
    private boolean reDownload;

    public void do__6(String url) {
        this.url = url;
    }

    public void do__7(boolean reDownload) {
        this.reDownload = reDownload;
    }

    public String getUrl() {
        return url;
    }

    public boolean isReDownload() {
        return reDownload;
    }
}
