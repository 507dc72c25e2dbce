/*
 * Pairs a user's base profile with their photo list and a greeting flag; the list getter returns
 * the stored reference itself, so edits made through it change this object.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;
import java.util.List;

public class FemaleUser implements Serializable {
    /**
     * Null until set, so callers reading profile fields through it must check it first.
     */
    private UserBaseInfo userSimple;
    private List<Photo> photos;
    private int isGreet;//1 已打招呼

    public UserBaseInfo getUserSimple() {
        return userSimple;
    }

    public void setUserSimple(UserBaseInfo userSimple) {
        this.userSimple = userSimple;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public int getIsGreet() {
        return isGreet;
    }

    public void setIsGreet(int isGreet) {
        this.isGreet = isGreet;
    }
}
