/*
 * Clickable text span that leaves the text's look untouched unless a color is given; with a color
 * it recolors the span and sets underlining from the flag, which defaults to true.
 */
package com.live.android.erliaorio.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class OriginalDrawStatusClickSpan extends ClickableSpan {

    private final Integer mColor;
    private boolean isDrawUnderLine = true;

    public OriginalDrawStatusClickSpan(Integer color) {
        mColor = color;
    }

    public OriginalDrawStatusClickSpan() {
        this(null);
    }

    public OriginalDrawStatusClickSpan(Integer color,boolean isDrawUnderline) {
        this(color);
        this.isDrawUnderLine=isDrawUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so with a null color the paint keeps the surrounding text's style
        // and the underline flag has no effect.
        if (mColor != null) {
            ds.setColor(mColor);
            ds.setUnderlineText(isDrawUnderLine);
        }
    }
}
