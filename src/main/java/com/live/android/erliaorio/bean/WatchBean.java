/*
 * Serializable entry for one user in a watch list: uid, name, head string, an intimacy score and a
 * status code. It has plain accessors and no validation.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class WatchBean implements Serializable {
    private long uid;
    private String name;
    private String head;
    /**
     * An int score with no range enforced here; it defaults to 0 until set.
     */
    private int intimacy;
    private int status;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
