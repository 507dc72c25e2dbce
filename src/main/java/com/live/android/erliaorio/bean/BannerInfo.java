/*
 * Serializable banner record that is filled either field by field through setters, or in one pass
 * from a JSON object by parseInfo. Reading the display duration goes through getStayTime, which
 * substitutes a default. Every other getter returns the stored value unchanged.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class BannerInfo implements Serializable {
    private String imgUrl;
    private String title;
    private String targetTitle;
    private String url;
    private int target;
    private long targetId;
    private String shareCode;
    private String describe;
    private String jumpUrl;
    /**
     * Only setStayTime writes this field. parseInfo does not read a stay time from the JSON, so a
     * parsed banner keeps 0 here until the setter runs.
     */
    private int stayTime;

    /**
     * Any stored value below 1 falls back to 5. For example, 0 or -3 gives 5 and 8 gives 8, so
     * callers never get a non-positive duration.
     */
    public int getStayTime() {
        return stayTime < 1 ? 5 : stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Overwrites every field except stayTime. A missing key becomes an empty string or 0 rather
     * than null. For example, {"target":2} leaves target 2, targetId 0 and imgUrl "". The argument
     * must not be null, because the first opt call would throw.
     */
    public void parseInfo(JSONObject jsonObject) {
        imgUrl = jsonObject.optString("imgUrl", "");
        title = jsonObject.optString("title", "");
        targetTitle = jsonObject.optString("targetTitle", "");
        url = jsonObject.optString("url", "");
        target = jsonObject.optInt("target", 0);
        targetId = jsonObject.optLong("targetId", 0);
        shareCode = jsonObject.optString("shareCode", "");
        describe = jsonObject.optString("describe", "");
        jumpUrl = jsonObject.optString("jumpUrl", "");
    }
}
