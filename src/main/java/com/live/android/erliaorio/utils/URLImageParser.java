/*
 * Supplies drawables for Html image tags: each call returns an empty placeholder at once, and when
 * Glide finishes it sizes the image to the TextView's text size and hands it to the placeholder.
 * Until then the placeholder draws nothing, and the TextView and listener are told once per loaded
 * image.
 */
package com.live.android.erliaorio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html 里的网络图片：先放一个空图，Glide 加载完后按文字高度缩放填进去，再通知刷新
 */
public class URLImageParser implements Html.ImageGetter {

    public interface LoadSuccessListener {
        void loadSuccess();
    }

    private final TextView textView;
    private final Context context;
    private final LoadSuccessListener listener;

    public URLImageParser(TextView textView, Context context, LoadSuccessListener listener) {
        this.textView = textView;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        if (StringUtils.isBlank(source)) {
            // A blank source gets a placeholder with no image and empty bounds, so it takes no
            // space in the text.
            return urlDrawable;
        }
        Glide.with(context).load(source).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // 图片高度与文字行高一致，宽度按比例
                int height = (int) (textView.getTextSize() * 1.5f);
                // Width keeps the aspect ratio: with text size 20 px the height is 30 px, and a
                // 200×100 image becomes 60×30; an image with no intrinsic height is drawn square.
                int width = resource.getIntrinsicHeight() > 0
                        ? resource.getIntrinsicWidth() * height / resource.getIntrinsicHeight() : height;
                resource.setBounds(0, 0, width, height);
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = resource;
                // invalidate() only redraws; the text lines are not laid out again here.
                textView.invalidate();
                if (listener != null) {
                    listener.loadSuccess();
                }
            }
        });
        return urlDrawable;
    }

    /**
     * 占位图，加载完成后画实际图片
     */
    static class URLDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
