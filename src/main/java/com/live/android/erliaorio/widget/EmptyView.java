/*
 * Inflates include_empty_view into a RelativeLayout and keeps its icon, text and container, so
 * callers can show an empty state with their own image, message and icon offset.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;

/**
 * @description 空视图控件
 */
public class EmptyView extends RelativeLayout {

    private ImageView empty_img;            //空视图icon
    private TextView empty_tv;              //空视图描述
    private LinearLayout empty_ll;          //空视图布局

    public EmptyView(Context context) {
        super(context);
        init();
    }

    /**
     * Called from the only constructor, so the three child references are set before any setter
     * can run.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_empty_view, this);
        empty_img = (ImageView) findViewById(R.id.empty_img);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
    }

    public void setContent(String title, int imgRes, int topMargin) {
        empty_img.setImageResource(imgRes);
        // A null title shows no text instead of failing.
        empty_tv.setText(title == null ? "" : title);
        // A margin of 0 or less keeps the layout's own margin. The cast requires the icon's parent
        // to be a LinearLayout.
        if (topMargin > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) empty_img.getLayoutParams();
            layoutParams.topMargin = topMargin;
            empty_img.setLayoutParams(layoutParams);
        }
    }

    /**
     * i is a View visibility constant such as VISIBLE or GONE, and it is applied to the container
     * only.
     */
    public void setEmptyState(int i) {
        empty_ll.setVisibility(i);
    }
}
