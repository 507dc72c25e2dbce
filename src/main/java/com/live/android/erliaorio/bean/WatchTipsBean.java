/*
 * Serializable holder for three integer amounts and a tips text, each with a getter and setter and
 * no checks.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class WatchTipsBean implements Serializable {

    int jewel;
    int userjewel;
    /**
     * Starts as an empty string, so getTips returns non-null until setTips is passed null.
     */
    String tips="";

    public int getUserfreeJewel() {
        return userfreeJewel;
    }

    public void setUserfreeJewel(int userfreeJewel) {
        this.userfreeJewel = userfreeJewel;
    }

    int userfreeJewel;

    public int getJewel() {
        return jewel;
    }

    public void setJewel(int jewel) {
        this.jewel = jewel;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getUserjewel() {
        return userjewel;
    }

    public void setUserjewel(int userjewel) {
        this.userjewel = userjewel;
    }
}
