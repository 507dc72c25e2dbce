package com.live.android.erliaorio.image.filter;

import android.graphics.Bitmap;

/**
 * 上传前对图片的处理
 */
public interface ImageFilter {

    /**
     * 处理图片，返回处理后的图片（可能就是传入的那张）
     */
    Bitmap applyFilter(Bitmap bitmap);

    /**
     * 顺时针旋转 degree 度
     */
    Bitmap rotate(Bitmap bitmap, int degree);
}
