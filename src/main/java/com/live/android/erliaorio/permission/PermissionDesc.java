/*
 * Read-only entry that pairs an icon resource with a title and a description. PermissionRequester
 * builds its explanation dialog from these entries.
 */
package com.live.android.erliaorio.permission;

public class PermissionDesc {

    private int iconRes;
    private String title;
    private String description;

    public PermissionDesc(int iconRes, String title, String description) {
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
