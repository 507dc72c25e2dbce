/*
 * A compact row that shows a key count label beside an add button, inflating its layout into
 * itself. Taps on the add image go to the single registered onAddKeyListener and are ignored while
 * none is set.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;

public class AddTimeView extends LinearLayout {

    private TextView tvKeyNum;
    private ImageView ivAddKey;
    private onAddKeyListener listener;

    public AddTimeView(Context context) {
        this(context, null);
    }

    public AddTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent and then added with addView, so the layout's root becomes a
        // child of this LinearLayout rather than being merged into it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_time, null);
        tvKeyNum = (TextView) view.findViewById(R.id.tv_key_num);
        ivAddKey = (ImageView) view.findViewById(R.id.iv_add_key);
        addView(view);

        ivAddKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onAddKey();
            }
        });
    }

    public void setOnAddKeyListener(onAddKeyListener listener) {
        this.listener = listener;
    }

    public interface onAddKeyListener {
        void onAddKey();
    }
}
