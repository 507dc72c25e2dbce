/*
 * Describes one image by its URL plus an optional on-screen rectangle, and can travel either as a
 * Parcelable or through Java serialization. The two routes differ: parcelling writes url and then
 * bounds, while serialization leaves bounds out.
 */
package com.live.android.erliaorio.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 动态里的一张图；bounds 是缩略图在屏幕上的位置，预览页据此做放大动画
 */
public class CircleImage implements Parcelable, Serializable {
    private String url;
    /**
     * Transient, so a serialized copy comes back with bounds null; only parcelling keeps the
     * rectangle.
     */
    private transient Rect bounds;

    public CircleImage() {
    }

    public CircleImage(String url) {
        this.url = url;
    }

    /**
     * Reads url and then bounds, the same order writeToParcel writes them; changing one order
     * without the other misreads the parcel.
     */
    protected CircleImage(Parcel in) {
        url = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * 动态只有图片，没有视频
     */
    public String getVideoUrl() {
        // Always returns null for this class.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
    }

    public static final Creator<CircleImage> CREATOR = new Creator<CircleImage>() {
        @Override
        public CircleImage createFromParcel(Parcel in) {
            return new CircleImage(in);
        }

        @Override
        public CircleImage[] newArray(int size) {
            return new CircleImage[size];
        }
    };
}
