/*
 * Stand-in for NineGridImageView (com.jaeger.ninegridimageview): not served by the registry. The
 * tap listener under the name some callers use (do__5 is onItemImageClick).
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface do__2<T> {

    void do__5(Context context, ImageView imageView, int index, List<T> list);
}
