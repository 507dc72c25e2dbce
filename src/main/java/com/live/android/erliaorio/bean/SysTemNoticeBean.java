/*
 * Holds a button string and a nested JumpUrlBean with a uid and name; the outer getter returns the
 * nested object itself, so callers share it.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 系统通知消息 extra 里的跳转信息：button 是拼在正文后的可点文字，jumpUrl 是点击后私聊的用户
 */
public class SysTemNoticeBean implements Serializable {
    private String button;
    private JumpUrlBean jumpUrl;

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public JumpUrlBean getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(JumpUrlBean jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Static nested class, so it can be built and deserialized without an outer instance; it is
     * Serializable itself, which the outer object's serialization requires.
     */
    public static class JumpUrlBean implements Serializable {
        private long uid;
        private String name;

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
    }
}
