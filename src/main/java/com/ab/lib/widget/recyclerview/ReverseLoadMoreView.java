/*
 * LinearLayout holding a single ProgressBar, used as the load-more row. setState shows the bar for
 * states 0 and 1 and hides it for 3; any other value leaves its visibility unchanged.
 */
package com.ab.lib.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ReverseLoadMoreView extends LinearLayout{
    private ProgressBar progressBar;
    protected ReverseLoadMoreView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        addView(progressBar);
    }

    public void setState(int state){
        switch (state){
            case 0:
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
