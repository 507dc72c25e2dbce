/*
 * Serializable feed post that Gson maps through @SerializedName. It holds the poster's id, name,
 * avatar and gender, the text, an image count and image list, like state and count, a creation
 * time and an optional topic. Most fields are public; the text and the image list are private and
 * reached through accessors.
 */
package com.live.android.erliaorio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Circle implements Serializable{
    @SerializedName("id")
    public int id;

    @SerializedName("uid")
    public long uid;

    @SerializedName("name")
    public String name;

    @SerializedName("head")
    public String head;

    /**
     * The JSON key msg lands in mContent, which is reached through getContent and setContent.
     */
    @SerializedName("msg")
    private String mContent;

    @SerializedName("imgNum")
    public int imgNum;

    /**
     * An int rather than a boolean, holding exactly what the JSON supplies.
     */
    @SerializedName("isLike")
    public int isLike;

    @SerializedName("likeNum")
    public int likeNum;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("topicId")
    public int topicId;

    @SerializedName("gender")
    public int gender;

    /**
     * Has no annotation, but Gson still maps it under its field name if that key is present.
     * Otherwise it changes only through setmSpanType.
     */
    private int mSpanType;

    @SerializedName("zoneTopic")
    public ZoneTopicModel zoneTopic;

    @SerializedName("zoneImgList")
    private List<CircleImage> mImgUrlList;

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public int getmSpanType() {
        return mSpanType;
    }

    public void setmSpanType(int mSpanType) {
        this.mSpanType = mSpanType;
    }

    public List<CircleImage> getImgUrlList() {
        return mImgUrlList;
    }

    public void setImgUrlList(List<CircleImage> mImgUrlList) {
        this.mImgUrlList = mImgUrlList;
    }

    /**
     * Nested topic with an id and a name, mapped the same way. zoneTopic stays null when the post
     * has no zoneTopic key.
     */
    public static class ZoneTopicModel implements Serializable{
        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;
    }
}
