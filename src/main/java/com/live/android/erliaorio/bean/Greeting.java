/*
 * Holds one greeting text with its id, name, review status and default flag, as plain accessors
 * over stored values.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class Greeting implements Serializable {
    private long id;
    private String name;
    private String content;
    /**
     * An unset auditStatus reads as 0, the same value the comment marks as under review.
     */
    private int auditStatus;//0 审核中
    /**
     * An int flag, not a boolean; nothing here limits how many greetings carry 1.
     */
    private int isDefault;//1 默认招呼

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
