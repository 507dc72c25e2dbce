/*
 * Text field that shows a delete icon on its right edge only while it holds non-blank text, and
 * clears the text when a touch is released near that edge. The icon is loaded once in the
 * constructors. setEditTextDrawable only reads the current text, so callers run it to show or hide
 * the icon. The overridden setCompoundDrawables keeps dRight pointing at the last non-null right
 * drawable.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.live.android.erliaorio.R;

public class MyEditText extends AppCompatEditText {
    /**
     * Holds the icon that setEditTextDrawable shows, so it can be put back after being hidden.
     */
    private Drawable dRight;
    private Rect rBounds;
    /**
     * Set to false to stop a touch on the icon from clearing the text, even while the icon is
     * showing.
     */
    private boolean empty_content = true;

    int[] location = new int[2];
    private Context context;

    public MyEditText(Context context) {
        super(context);
        this.context = context;
        initEditText();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initEditText();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initEditText();
    }

    public boolean isEmpty_content() {
        return empty_content;
    }

    public void setEmpty_content(boolean empty_content) {
        this.empty_content = empty_content;
    }

    /**
     * 初始化EditText，加载右侧的删除图标
     */
    private void initEditText() {
        dRight = context.getResources().getDrawable(R.drawable.btn_delete_input);
        // setCompoundDrawables uses the drawable's existing bounds, so without these bounds the
        // icon would be drawn with zero size.
        dRight.setBounds(0, 0, dRight.getMinimumWidth(), dRight.getMinimumHeight());
        setEditTextDrawable();
    }

    /**
     * 有内容时显示右侧的删除图标，否则隐藏
     */
    public void setEditTextDrawable() {
        // Trimming makes whitespace-only text count as empty, so "  " hides the icon.
        if (this.getText().toString().trim().length() == 0) {
            setCompoundDrawables(null, null, null, null);
        } else {
            setCompoundDrawables(null, null, dRight, null);
        }
    }

    public void setEditTextDrawableGone() {
        setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        dRight = null;
        rBounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dRight != null && event.getAction() == MotionEvent.ACTION_UP) {
            rBounds = dRight.getBounds();
            final int x = (int) event.getX();
            if (location == null) {
                getLocationInWindow(location); //获取控件在窗口中的坐标
            }
            // 抬起位置落在右侧图标区域内时清空内容
            if (x > (getWidth() - rBounds.width() * 3) && empty_content
                    && getCompoundDrawables()[2] != null) {
                setText("");
                // Passing the release on as a cancel stops the superclass from treating the tap as
                // a normal click or a cursor move.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right,
                                     Drawable bottom) {
        // A null right drawable keeps the previous icon, so hiding the icon does not lose it.
        if (right != null) {
            dRight = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
