/*
 * Stand-in for the image preview library (com.previewlibrary): not served by the registry. The
 * image loader the app plugs in (IZoomMediaLoader): do__6 shows a picture, if__4 a GIF, do__7 stops
 * the loads of a page, do__5 clears the memory cache.
 */
package com.previewlibrary.do_;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

public interface do__2 {

    void do__6(Fragment fragment, String url, ImageView imageView, if__2 listener);

    void if__4(Fragment fragment, String url, ImageView imageView, if__2 listener);

    void do__7(Fragment fragment);

    void do__5(Context context);
}
