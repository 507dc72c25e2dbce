/*
 * A Glide transformation that draws the source at a quarter of its width and height into a pooled
 * ARGB_8888 bitmap. It then runs three horizontal-then-vertical box-blur passes over that bitmap's
 * pixel array, and the result stays at the reduced size. equals, hashCode and the disk cache key
 * depend only on the clamped radius, so Glide treats instances with equal radii as the same
 * transformation.
 */
package com.live.android.erliaorio.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 高斯模糊（先缩小再做盒式模糊，效果近似高斯模糊）
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * ID feeds both hashCode and the disk cache key, so changing it stops earlier cached blurs
     * from matching.
     */
    private static final String ID = "com.live.android.erliaorio.utils.BlurTransformation.1";
    private static final int MAX_RADIUS = 25;
    private static final int SAMPLING = 4;

    private final int radius;

    /**
     * @param radius 模糊半径，超过25按25
     */
    public BlurTransformation(int radius) {
        // Values below 1 become 1.
        this.radius = Math.max(1, Math.min(radius, MAX_RADIUS));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, 400x300 becomes 100x75; Math.max keeps images smaller than 4 pixels at
        // least 1 pixel wide and high.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        canvas.setBitmap(null);
        // The box half-width is half the radius and at least 1: radius 10 gives r = 5, an 11-pixel
        // window, and radius 1 gives r = 1.
        int r = Math.max(1, radius / 2);
        // 三次盒式模糊近似高斯模糊
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < 3; i++) {
            boxBlurHorizontal(pixels, width, height, r);
            boxBlurVertical(pixels, width, height, r);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void boxBlurHorizontal(int[] pixels, int width, int height, int r) {
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            // Each row is copied first so that averages read the values from before this pass, not
            // pixels already written in it.
            System.arraycopy(pixels, offset, row, 0, width);
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = average(row, x - r, x + r, width);
            }
        }
    }

    private static void boxBlurVertical(int[] pixels, int width, int height, int r) {
        int[] column = new int[height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                column[y] = pixels[y * width + x];
            }
            for (int y = 0; y < height; y++) {
                pixels[y * width + x] = average(column, y - r, y + r, height);
            }
        }
    }

    /**
     * Averages each ARGB channel over the indices from to to, clipped to the line, so fewer pixels
     * count near the edges: x = 0 with r = 5 averages indices 0 to 5. count is at least 1 because
     * every line has a pixel, and >>> reads alpha as unsigned.
     */
    private static int average(int[] line, int from, int to, int length) {
        int a = 0, red = 0, green = 0, blue = 0, count = 0;
        for (int i = Math.max(0, from); i <= Math.min(length - 1, to); i++) {
            int c = line[i];
            a += (c >>> 24);
            red += (c >> 16) & 0xFF;
            green += (c >> 8) & 0xFF;
            blue += c & 0xFF;
            count++;
        }
        return ((a / count) << 24) | ((red / count) << 16) | ((green / count) << 8) | (blue / count);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
