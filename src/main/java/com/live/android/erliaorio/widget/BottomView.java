/*
 * A RelativeLayout that inflates the layout resource given to its constructor into itself, so that
 * layout's views become its children.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class BottomView extends RelativeLayout {
    public BottomView(Context context, int layoutId) {
        super(context);
        init(layoutId);
    }

    private void init(int layoutId) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(layoutId, this);
    }

}
