/*
 * A clickable span that paints its text in a color, with an optional size, bold and underline, and
 * passes its data to a callback when clicked. create wraps a whole string in a single span built
 * through Builder. Builder sets only color, data and callback, so spans made this way keep the
 * paint's text size and use no bold and no underline.
 */
package cn.droidlover.tagedittext;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TagSpan<T> extends ClickableSpan {
    //默认颜色
    int defaultColor = Color.parseColor("#1fabf3");

    int color = defaultColor;
    float textSize = -1;
    boolean underline = false;
    boolean bold = false;
    T data;
    TagClickCallback<T> callback;

    public TagSpan(int color, float textSize, boolean underline, boolean bold, T data, TagClickCallback<T> callback) {
        // -1 selects defaultColor; that field is already initialized when the constructor body
        // runs.
        this.color = color == -1 ? defaultColor : color;
        this.textSize = textSize;
        this.underline = underline;
        this.bold = bold;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        if (callback != null) {
            callback.onTagClick(data);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies link color and underline; the lines below then override both.
        super.updateDrawState(ds);
        ds.setColor(color);
        // -1 leaves the paint's existing text size unchanged.
        if (textSize > -1) {
            ds.setTextSize(textSize);
        }
        ds.setFakeBoldText(bold);
        ds.setUnderlineText(underline);
        ds.clearShadowLayer();
    }

    public static <T> SpannableString create(int color, String text, T data, TagClickCallback<T> callback) {

        SpannableString res = new SpannableString(text);

        Builder<T> builder = new TagSpan.Builder<>(color);
        builder.setData(data);
        builder.setCallback(callback);
        TagSpan span = builder.build();
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the tag outside the span.
        res.setSpan(span, 0, res.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return res;
    }

    public static class Builder<T> {
        int color = Color.parseColor("#1fabf3");
        float textSize = -1;
        boolean underline = false;
        boolean bold = false;
        T data;

        /**
         * The color is passed through unchanged, so -1 is resolved later by the TagSpan
         * constructor.
         */
        public Builder(int color) {
            this.color = color;
        }

        public Builder setData(T data) {
            this.data = data;
            return this;
        }

        TagClickCallback<T> callback;

        public Builder setCallback(TagClickCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public TagSpan build() {
            return new TagSpan<>(color, textSize, underline, bold, data, callback);
        }
    }

    public interface TagClickCallback<T> {
        void onTagClick(T object);
    }
}
