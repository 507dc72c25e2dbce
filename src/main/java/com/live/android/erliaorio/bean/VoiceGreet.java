/*
 * Serializable voice greeting made of an id, a name, the recording's path or address, its length
 * in seconds and an audit state. The static factory builds a fresh local recording before it has
 * an id or a name.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 语音招呼；content 是语音地址
 */
public class VoiceGreet implements Serializable {
    private long id;
    private String name;
    private String content;
    /**
     * Length of the recording in whole seconds, as passed to the factory.
     */
    private int second;
    private int auditStatus;//-1 编辑中 0 审核中 1 通过

    /**
     * 刚录好的语音，名字填写前处于编辑中
     */
    public static VoiceGreet createEditableItem(String path, int second) {
        // Only content, second and auditStatus are set here. The id stays 0 and the name stays
        // null until they are filled in later through the setters.
        VoiceGreet greet = new VoiceGreet();
        greet.content = path;
        greet.second = second;
        greet.auditStatus = -1;
        return greet;
    }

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

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
