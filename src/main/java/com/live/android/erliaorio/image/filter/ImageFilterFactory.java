/*
 * Creates the ImageFilter used before upload: a scaler that shrinks images whose longer side
 * exceeds 1280 pixels, keeping the aspect ratio, and also offers a plain rotation.
 */
package com.live.android.erliaorio.image.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 创建上传图片用的处理器
 */
public class ImageFilterFactory {

    /**
     * 长边超过这个像素数时等比缩小
     */
    private static final int MAX_SIDE = 1280;

    public static ImageFilter create() {
        return new ScaleFilter(MAX_SIDE);
    }

    /**
     * 等比缩小到长边不超过 maxSide
     */
    static class ScaleFilter implements ImageFilter {
        private final int maxSide;

        ScaleFilter(int maxSide) {
            this.maxSide = maxSide;
        }

        @Override
        public Bitmap applyFilter(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int longSide = Math.max(width, height);
            if (longSide <= maxSide) {
                return bitmap;
            }
            // For example, 4000x3000 gives scale 0.32 and a 1280x960 bitmap; Math.max keeps a very
            // thin side at least 1 pixel, so 5000x1 becomes 1280x1.
            float scale = (float) maxSide / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            return scaled;
        }

        @Override
        public Bitmap rotate(Bitmap bitmap, int degree) {
            // Multiples of 360, negative ones included, return the input unchanged; other angles
            // build a new bitmap sized to the rotated bounds and leave the input as it was.
            if (bitmap == null || degree % 360 == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
    }
}
