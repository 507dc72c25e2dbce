/*
 * Read-only msg and state pair; msg starts empty and state starts false.
 */
package com.live.android.erliaorio.api;

public class StatusBean {
    private String msg = "";
    private boolean state;

    public final String getMsg() {
        return msg;
    }

    public final boolean isState() {
        return state;
    }
}
