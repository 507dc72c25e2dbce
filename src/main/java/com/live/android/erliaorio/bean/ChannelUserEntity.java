/*
 * Carries one room participant's head and name strings; both start null and are returned exactly
 * as set.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class ChannelUserEntity implements Serializable {
    private String head;
    private String name;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
