/*
 * Pairs an html string with an icon string; both are stored as given, with no parsing or checking
 * of the html.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 首页悬浮消息
 */
public class FloatMessageInfo implements Serializable {
    private String html;
    private String icon;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
