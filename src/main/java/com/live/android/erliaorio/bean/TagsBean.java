/*
 * Pairs an int id with a purpose string; UserBaseInfo holds a list of these in its purPoseListIds
 * field.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class TagsBean implements Serializable {
    private int id;
    private String purpose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }
}
