/*
 * Puts one drawable resource on a chosen side of a TextView at its intrinsic size, with 0 clearing
 * the other three sides.
 */
package com.live.android.erliaorio.utils;

import android.view.Gravity;
import android.widget.TextView;

public class DrawableUtil {

    /**
     * 给TextView左，上，右，下位置设置Drawable
     */
    public static void setTextViewDrawable(TextView tv, int gravity, int drawableRes) {
        // Only the exact LEFT, RIGHT, TOP or BOTTOM values match. START, END or combined gravities
        // fall through and leave the view unchanged.
        switch (gravity) {
            case Gravity.LEFT:
                tv.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
                break;
            case Gravity.RIGHT:
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
                break;
            case Gravity.TOP:
                tv.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
                break;
            case Gravity.BOTTOM:
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableRes);
                break;
        }
    }
}
