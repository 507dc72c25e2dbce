/*
 * A ScrollView whose height never exceeds 140dp. onMeasure replaces the parent's height constraint
 * with an at-most limit of 140dp converted to pixels. Shorter content is measured to fit, and
 * taller content scrolls within that height.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.live.android.erliaorio.utils.DisplayUtils;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
        maxHeight = DisplayUtils.dip2px(context, 140);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHeight = DisplayUtils.dip2px(context, 140);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is discarded, so a larger or exact height offered by the parent
        // is ignored as well.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
