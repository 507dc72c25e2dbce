/*
 * Collects the display decorations for a user label: avatar frame id and URL, level and level
 * frame, name and text colours held as longs, and a list of icon URLs. It is a serializable bean
 * with getters and setters. iconUrlList starts as an empty ArrayList, so it stays non-null unless
 * setIconUrlList is given null.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示标签
 *
 */
public class LabelEntity implements Serializable{
    /**
     * 头像框
     */
    private int headBox;
    /**
     * 等级
     */
    private int lv;
    /**
     * 等级框
     */
    private int lvBox;
    /**
     * 昵称颜色
     */
    private long nameColor;
    /**
     * icon
     */
    private List<String> iconUrlList = new ArrayList<>();
    /**
     * 头像框url
     */
    private String headBoxUrl;
    /**
     * 文本颜色
     */
    private long textColor;

    public String getHeadBoxUrl() {
        return headBoxUrl;
    }

    public void setHeadBoxUrl(String headBoxUrl) {
        this.headBoxUrl = headBoxUrl;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object.
     */
    public List<String> getIconUrlList() {
        return iconUrlList;
    }

    /**
     * Keeps the given reference without copying it. Passing null replaces the initial empty list.
     */
    public void setIconUrlList(List<String> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public int getHeadBox() {
        return headBox;
    }

    public void setHeadBox(int headBox) {
        this.headBox = headBox;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getLvBox() {
        return lvBox;
    }

    public void setLvBox(int lvBox) {
        this.lvBox = lvBox;
    }

    public long getNameColor() {
        return nameColor;
    }

    public void setNameColor(long nameColor) {
        this.nameColor = nameColor;
    }

    public long getTextColor() {
        return textColor;
    }

    public void setTextColor(long textColor) {
        this.textColor = textColor;
    }
}
