/*
 * Slides an indicator view between two tabs by setting its left margin from the pager's scroll
 * position.
 */
package com.live.android.erliaorio.utils;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 切换TabLayout的时候，带有动画
 */

public class PageScrolledUtils {
    private View tabView;

    private int item_width;
    private int extWidth;

    public PageScrolledUtils(int item_width, int extWidth, View tabView){
        this.item_width=item_width;
        this.extWidth=extWidth;
        this.tabView=tabView;
    }

    /**
     * Only positions 0 and 1 with a zero pixel offset change the margin. For example, width 200,
     * extWidth 20, position 1 and offset 0 give -200+200+20=20. The params are applied on every
     * call.
     */
    public void onPageScrolled(int position, int positionOffsetPixels, float positionOffset,FrameLayout.LayoutParams lp){
        if(position==0&&positionOffsetPixels==0){
            lp.leftMargin = (int) (positionOffset * item_width + position * item_width + extWidth);
        }else if(position==1&&positionOffsetPixels==0){
            lp.leftMargin = (int) (-(1-positionOffset) * item_width + position * item_width + extWidth);
        }
        tabView.setLayoutParams(lp);

    }

}
