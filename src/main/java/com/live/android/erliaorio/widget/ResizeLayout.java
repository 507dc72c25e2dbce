/*
 * RelativeLayout that reports each size change to one registered listener, along with a running
 * counter so the listener can tell the first resize (count 0) from later ones; the counter can
 * also be read or reset from outside.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {

	private OnResizeListener mListener;
	private int count = 0;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The counter advances only after a listener has been called, so resizes before
		// setOnResizeListener are neither reported nor counted; e.g. after setCount(0) the next
		// two reported resizes carry 0 and then 1.
		if (mListener != null) {
			mListener.OnResize(w, h, oldw, oldh,count);
			count++;
		}
		
	}



	public void setOnResizeListener(OnResizeListener l) {
		mListener = l;
	}

	// 尺寸发生变动
	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh,int count);
	}
}
