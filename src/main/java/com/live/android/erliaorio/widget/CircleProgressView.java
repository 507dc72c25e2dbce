/*
 * Draws a circular progress ring: an arc in a fixed color that starts at 12 o'clock and sweeps
 * clockwise in proportion to mProgress over mMaxProgress. setProgress is for the UI thread and
 * setProgressNotInUiThread for other threads. Both only store the value and schedule a redraw, and
 * onDraw recomputes the arc on every draw.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.live.android.erliaorio.utils.DisplayUtils;

/**
 * 自定义圆形进度条
 */
public class CircleProgressView extends View {

    private static final String TAG = "CircleProgressBar";
    private final Paint mPaint;
    private final RectF mRectF;
    private int mMaxProgress = 150;
    private int mProgress = 0;
    private int mCircleLineStrokeWidth = 3;

    /**
     * The only constructor takes attributes, so the view is meant to be inflated from XML. It sets
     * the stroke to 1.5 dp in pixels, replacing the field default of 3.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCircleLineStrokeWidth = DisplayUtils.dip2px(context, 1.5f);
        mRectF = new RectF();
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A non-square view is drawn in the top-left square sized to its smaller side.
        int width = getWidth();
        int height = getHeight();
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.rgb(255,42,101));
        canvas.drawColor(Color.TRANSPARENT);
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The oval is inset by half the stroke so the stroke is not clipped at the edges. Integer
        // division rounds down, e.g. a 5 px stroke gives a 2 px inset.
        mRectF.left = mCircleLineStrokeWidth / 2;
        mRectF.top = mCircleLineStrokeWidth / 2;
        mRectF.right = width - mCircleLineStrokeWidth / 2;
        mRectF.bottom = height - mCircleLineStrokeWidth / 2;
        float startAngle = -90;
        // The cast to float comes before the division so the fraction is not truncated: 75 of 150
        // gives 0.5 and a 180 degree sweep.
        float sweepAngle = (float) mProgress / mMaxProgress * 360;
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, mPaint);
    }

    /**
     * Does not redraw; the new maximum takes effect on the next draw.
     */
    public void setMaxProgress(int max) {
        this.mMaxProgress = max;
    }

    /**
     * 设置进度，在ui线程操作调用此方法
     *
     * @param progress
     */
    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    /**
     * 设置进度，在子线程操作调用此方法
     * @param progress
     */
    public void setProgressNotInUiThread(int progress) {
        this.mProgress = progress;
        postInvalidate();
    }
}
