/*
 * Serializable holder of profile strings (head, name, about, selfie and an example selfie) plus an
 * integer mask code with two title strings, each reached through a plain getter and setter. No
 * field is checked or derived: strings default to null and mask to 0.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class WorkStationUserBaseInfo implements Serializable {

    private String head;
    private String name;
    private String about;
    private String selfie;
    /**
     * mask is an int code; this class gives no meaning to its values and does not tie it to
     * maskTitle or maskTitle2.
     */
    private int mask;
    private String maskTitle;
    private String maskTitle2;

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public String getMaskTitle() {
        return maskTitle;
    }

    public void setMaskTitle(String maskTitle) {
        this.maskTitle = maskTitle;
    }

    public String getMaskTitle2() {
        return maskTitle2;
    }

    public void setMaskTitle2(String maskTitle2) {
        this.maskTitle2 = maskTitle2;
    }

    private String exampleSelfie;

    public String getExampleSelfie() {
        return exampleSelfie;
    }

    public void setExampleSelfie(String exampleSelfie) {
        this.exampleSelfie = exampleSelfie;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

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

    public String getSelfie() {
        return selfie;
    }

    public void setSelfie(String selfie) {
        this.selfie = selfie;
    }
}
