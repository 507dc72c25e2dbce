/*
 * Implements the preview library's loader interface with Glide. One method loads a still image and
 * another loads a GIF, each bound to the given Fragment's lifecycle; each calls the listener's
 * do__5 and then puts the result into the ImageView. The remaining two forward to Glide: one stops
 * the Fragment's requests and the other clears Glide's memory cache.
 */
package com.live.android.erliaorio.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PreviewImageLoader implements com.previewlibrary.do_.do__2 {
    @Override
    public void do__6(Fragment fragment, String url, ImageView imageView, com.previewlibrary.do_.if__2 listener) {
        // The raw SimpleTarget hands back an Object, which is cast to Bitmap because asBitmap
        // fixes the resource type.
        Glide.with(fragment).asBitmap().load(url).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object o, Transition transition) {
                onBitmapReady((Bitmap) o, transition);
            }

            public void onBitmapReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                listener.do__5();
                imageView.setImageBitmap(bitmap);
            }
        });

    }

    @Override
    public void if__4(Fragment fragment, String url, ImageView imageView, com.previewlibrary.do_.if__2 listener) {
        // DiskCacheStrategy.RESOURCE keeps the decoded GIF on disk rather than the original
        // download.
        Glide.with(fragment).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE).load(url).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object o, Transition transition) {
                onGifReady((GifDrawable) o, transition);
            }

            public void onGifReady(GifDrawable gifDrawable, Transition<? super GifDrawable> transition) {
                listener.do__5();
                imageView.setImageDrawable(gifDrawable);
            }
        });
    }

    @Override
    public void do__7(Fragment fragment) {
        Glide.with(fragment).onStop();
    }

    @Override
    public void do__5(Context context) {
        Glide.get(context).clearMemory();
    }
}
