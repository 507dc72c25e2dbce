/*
 * Describes one stored photo: its id, the owner's uid, a normal and a high-definition picture
 * string, and an int status.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private long id;
    private long uid;
    private String pic;
    /**
     * pic and picHD are independent; either may be null while the other is set.
     */
    private String picHD;
    /**
     * An unset status reads as 0, which differs from the 1 that the comment marks.
     */
    private int status;//1 审核中

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicHD() {
        return picHD;
    }

    public void setPicHD(String picHD) {
        this.picHD = picHD;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
