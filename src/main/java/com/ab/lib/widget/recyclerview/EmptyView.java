/*
 * A FrameLayout that holds a tip string and an image resource id, each assigned through its own
 * setter.
 */
package com.ab.lib.widget.recyclerview;

import android.widget.FrameLayout;

public class EmptyView extends FrameLayout {

    private String tip;

    private int imgResId;

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }




    public void setTip(String tip) {
        this.tip = tip;
    }

    protected EmptyView() {
        super(null);
    }
}
