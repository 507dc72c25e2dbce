/*
 * Drawn entirely in onDraw from the one state flag, with no animation: track colour and knob side
 * both follow it. The view registers itself as its own click listener in the constructor, so
 * another setOnClickListener call would replace the toggling.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round knob. A tap flips it and tells the listener;
 * setState changes it without telling the listener.
 */
public class SlideSwitch extends View implements View.OnClickListener {

    public interface SlideListener {
        void open();

        void close();
    }

    private static final int COLOR_ON = Color.parseColor("#FF4956");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean state;
    private SlideListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public void setState(boolean open) {
        state = open;
        invalidate();
    }

    public boolean getState() {
        return state;
    }

    @Override
    public void onClick(View v) {
        state = !state;
        invalidate();
        // State changes before the listener runs, so getState inside open or close already returns
        // the new value.
        if (listener != null) {
            if (state) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 46×26 dp is the wanted size; an exact parent size replaces it and an at-most limit can
        // shrink it.
        int width = resolveSize((int) (46 * density), widthMeasureSpec);
        int height = resolveSize((int) (26 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float radius = h / 2f;
        paint.setColor(state ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = h * 0.1f;
        // For a 78 px tall view the radius is 39, the inset 7.8 and the knob radius 31.2; the knob
        // centre sits one radius from the left end when off and from the right end when on.
        float knobRadius = radius - inset;
        float cx = state ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
