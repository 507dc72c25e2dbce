package com.live.android.erliaorio.bean;

import com.int_.do_.do_.for__2;

import java.io.Serializable;
import java.util.List;

/**
 * Circle post; every annotated field maps the JSON key named in the annotation, so renaming a
 * field does not change its key.
 */
public class Circle implements Serializable{
    @for__2(do__5 = "id")
    public int id;

    @for__2(do__5 = "uid")
    public long uid;

    @for__2(do__5 = "name")
    public String name;

    @for__2(do__5 = "head")
    public String head;

    /**
     * The Java name differs from the key "msg"; the accessors use the name "Content".
     */
    @for__2(do__5 = "msg")
    private String mContent;

    @for__2(do__5 = "imgNum")
    public int imgNum;

    @for__2(do__5 = "isLike")
    public int isLike;

    @for__2(do__5 = "likeNum")
    public int likeNum;

    @for__2(do__5 = "createTime")
    public String createTime;

    @for__2(do__5 = "topicId")
    public int topicId;

    @for__2(do__5 = "gender")
    public int gender;

    /**
     * Has no annotation, so it is never filled from JSON and only changes through setmSpanType.
     */
    private int mSpanType;

    @for__2(do__5 = "zoneTopic")
    public ZoneTopicModel zoneTopic;

    /**
     * Filled from the "zoneImgList" key even though the accessors call it ImgUrlList.
     */
    @for__2(do__5 = "zoneImgList")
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

    public static class ZoneTopicModel implements Serializable{
        @for__2(do__5 = "id")
        public int id;

        @for__2(do__5 = "name")
        public String name;
    }
}
