/*
 * Lays out children left to right, wrapping to a new line when the next child would pass the
 * available width. onMeasure measures every child and then calls compute, which records each
 * child's position as a Rect in the child's tag and returns the total size. onLayout only reads
 * those tags, so it depends on onMeasure having run first.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measureChildren(widthMeasureSpec, heightMeasureSpec);// 测量子View的宽和高

        int width = MeasureSpec.getSize(widthMeasureSpec);// 获得宽度
        int mode = MeasureSpec.getMode(widthMeasureSpec);// 获得测量宽度的模式
        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Right padding is taken off here so that a child wraps before it would reach the padded
        // edge.
        Map<String, Integer> map = compute(width - getPaddingRight());// 用宽度减去paddingRight并交给compute（）方法;它里面是具体的测量子View的代码
        int wid = 0;
        if (mode == MeasureSpec.EXACTLY) {// 当具体的值或MATCH_PARENT时
            wid = width;// 我们的宽度就是指定值
        } else if (mode == MeasureSpec.AT_MOST) {// 当WRAP_CONTENT时
            wid = map.get("allChildWidth");// 我们的宽度是compute()算出的子View总宽度
        }

        int hei = 0;
        if (heightmode == MeasureSpec.EXACTLY) {
            hei = heightSize;
        } else {
            hei = map.get("allChildHeight");
        }

        setMeasuredDimension(wid, hei);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // The Rect comes from compute during measure; a child added without a new measure pass
            // would have no tag.
            Rect rect = (Rect) getChildAt(i).getTag();
            childView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * Example with no padding, width 300 and three children each 120 wide: x runs 0→120→240, the
     * third would end at 360 > 300, so it moves to a new line at y = line height.
     */
    private Map<String, Integer> compute(int width) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int lineheight = 0;
        boolean isFirst = true;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childViewMeasuredWidth = childView.getMeasuredWidth();
            int childViewMeasuredHeight = childView.getMeasuredHeight();
            // The cast requires each child's layout params to be MarginLayoutParams.
            MarginLayoutParams params = (MarginLayoutParams) childView
                    .getLayoutParams();
            int aChildWidth = childViewMeasuredWidth + params.leftMargin
                    + params.rightMargin;// 子View的宽度加上margin
            int aChildHeight = childViewMeasuredHeight + params.topMargin
                    + params.bottomMargin;// 子View的高加上margin

            // The line height is raised before the wrap check, so a taller child that wraps also
            // raises the height of the line it leaves.
            lineheight = Math.max(lineheight, aChildHeight);// 返回最大的高度
            if (paddingLeft + aChildWidth > width) {// 判断当paddingLeft+子View的宽度是否大于我们计算出来的那个宽度

                // After a wrap, the x cursor restarts at left plus right padding rather than left
                // padding alone.
                paddingLeft = getPaddingLeft() + getPaddingRight();// 重新赋值
                paddingTop += lineheight;// 因为下一行，你的paddingTop也要改变所以加上最大的行高
                lineheight = aChildHeight;// 下一行最大行高就是当前的高

                isFirst = false;
            }
            paddingLeft += aChildWidth;

            Rect frame = new Rect(paddingLeft - aChildWidth + params.leftMargin,
                    paddingTop + params.topMargin, paddingLeft
                    - params.rightMargin, paddingTop + aChildHeight
                    - params.bottomMargin);
            childView.setTag(frame);
        }

        Map<String, Integer> map = new HashMap<String, Integer>();
        // Without any wrap, the reported width is where the single line ends; once a wrap happens,
        // it is the full available width.
        if (isFirst) {
            map.put("allChildWidth", paddingLeft);
        } else {
            map.put("allChildWidth", width);
        }
        // Height is the top of the last line plus that line's height plus bottom padding.
        map.put("allChildHeight", paddingTop + lineheight + paddingBottom);

        return map;

    }
}
