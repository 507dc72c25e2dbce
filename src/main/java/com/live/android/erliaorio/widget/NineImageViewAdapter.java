/*
 * Base adapter for a nine-grid image view: it builds center-cropped image views and leaves image
 * loading to subclasses, while taps do nothing and long presses are not consumed.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.widget.ImageView;

import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

public abstract class NineImageViewAdapter<T> extends NineGridImageViewAdapter<T> {

    @Override
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // Center crop fills each square cell and trims whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    @Override
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {

    }

    @Override
    protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
