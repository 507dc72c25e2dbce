/*
 * Holds one update record for the app. Only the update text, the int required flag and the
 * download link have getters, and each returns its field unchanged.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable{

    private int versionCode;
    private String updateTime;
    private String updateInfo;
    private String updateName;
    private int required;
    private String downloadUrl;

    public String getUpdateInfo() {
        return updateInfo;
    }

    public int getRequired() {
        return required;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
