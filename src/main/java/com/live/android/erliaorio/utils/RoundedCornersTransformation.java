/*
 * Glide transformation that redraws the source bitmap into a pooled bitmap of the same size
 * through a BitmapShader, painting only a rounded rectangle inset by margin. equals, hashCode and
 * updateDiskCacheKey all derive from radius and margin, so Glide's memory and disk caches treat
 * instances with equal values as the same transformation.
 */
package com.live.android.erliaorio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Mixed into both hashCode and the disk cache key; changing it makes earlier cached results
     * stop matching.
     */
    private static final String ID = "com.live.android.erliaorio.utils.RoundedCornersTransformation.1";

    private final int radius;
    private final int margin;

    /**
     * @param radius 圆角半径，像素
     * @param margin 四周留白，像素
     */
    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Output keeps the source size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having alpha, so the corners and margin left unpainted stay
        // transparent.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels at their own coordinates, so the inset rectangle shows the
        // source's inner area and the margin ring stays empty; CLAMP would only stretch edge
        // pixels beyond the source.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // Detaches the result from the canvas before it is handed back.
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // Radius 8 and margin 2 give ID.hashCode() + 80000 + 200; different pairs can share a
        // hash, and equals then tells them apart.
        return ID.hashCode() + radius * 10000 + margin * 100;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the ID followed by the two numbers as text, so radius 8 and margin 2 append
        // "82".
        messageDigest.update((ID + radius + margin).getBytes(Charset.forName("UTF-8")));
    }
}
