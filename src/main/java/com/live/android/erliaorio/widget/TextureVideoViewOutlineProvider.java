/*
 * An outline provider giving the view's full rectangle with rounded corners and turning on
 * clipping for that view; the outline classes it uses need API 21.
 */
package com.live.android.erliaorio.widget;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a video view to a rounded rectangle of the given corner radius (px).
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public TextureVideoViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The outline follows the view's current width and height each time the system asks for
        // it.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        // The caller only sets the provider, so clipping is switched on here.
        view.setClipToOutline(true);
    }
}
