/*
 * Stand-in for NineGridImageView (com.jaeger.ninegridimageview): not served by the registry. Told
 * which image of the grid was tapped.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {

    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
