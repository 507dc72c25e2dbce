/*
 * Serializable step in the workbench stage list, holding display text, a location string and an
 * int state. No state values other than the noted one are defined here.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class WorkStationStages implements Serializable {
    private String text;
    private String location;
    private int state;//2 已完成

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
