/*
 * Stand-in for NineGridImageView (com.jaeger.ninegridimageview): not served by the registry. The
 * adapter of a NineGridImageView (for__2 is the name some callers use for it; NineGridImageViewAdapter
 * extends it): loads one item into an ImageView, makes the ImageViews, and hears taps on them.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class for__2<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }

    protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list) {
        return false;
    }
}
