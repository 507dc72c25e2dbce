/*
 * Serializable holder that pairs an integer state with a list of ServiceWishBean entries; the list
 * has only a getter here.
 */
package com.live.android.erliaorio.widget.wishdialog;

import java.io.Serializable;
import java.util.List;

public class UserWishBean implements Serializable {
    private int state;
    private List<ServiceWishBean> userWish;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ServiceWishBean> getUserWish() {
        return userWish;
    }
}
