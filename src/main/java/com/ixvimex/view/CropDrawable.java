/*
 * Drawable that paints one Bitmap stretched to fill its bounds, reporting the bitmap's pixel size
 * as both intrinsic and minimum size. setBitmap caches width and height so size queries don't
 * touch the bitmap; alpha, color filter and filtering go to a shared Paint used by draw.
 */
package com.ixvimex.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CropDrawable extends Drawable {

    /**
     * Bitmap filtering is on from the start, so scaled drawing is smoothed until setFilterBitmap
     * turns it off.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    /**
     * Kept separately because getAlpha returns this copy; starts fully opaque at 255.
     */
    private int alpha = 0xFF;
    private int width;
    private int height;

    public CropDrawable(Bitmap bitmap) {
        this.setBitmap(bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null or recycled bitmap draws nothing instead of failing.
        if (bitmap != null && !bitmap.isRecycled()) {
            final Rect bounds = this.getBounds();
            // A null source rect draws the whole bitmap, scaled to the bounds.
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (null != bitmap) {
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
        } else {
            // A null bitmap gives a 0 by 0 intrinsic and minimum size.
            this.width = this.height = 0;
        }
    }
}
