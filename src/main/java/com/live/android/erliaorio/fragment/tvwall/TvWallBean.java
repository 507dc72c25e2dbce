/*
 * Carries one gift-wall entry: who sent which gift, how many, to whom, with the head and gift
 * images and a type. It is Serializable so the whole entry can be passed around, and its status is
 * set to START by the constructor. Only the status has a setter; the gift fields are exposed
 * read-only here.
 */
package com.live.android.erliaorio.fragment.tvwall;

import java.io.Serializable;

public class TvWallBean implements Serializable {

    private  TvWallStatue mTvWallStatue;

    public TvWallBean(){
        // New entries begin in START, and setTvWallStatue moves them to a later status.
        mTvWallStatue = TvWallStatue.START;
    }

    private String giftName;

    private int giftNum;

    private String head;

    private String name;

    private String toName;

    private String giftIcon;

    private int type;

    public TvWallStatue getTvWallStatue() {
        return mTvWallStatue;
    }

    public void setTvWallStatue(TvWallStatue mTvWallStatue) {
        this.mTvWallStatue = mTvWallStatue;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getToName() {
        return toName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getType() {
        return type;
    }
}
