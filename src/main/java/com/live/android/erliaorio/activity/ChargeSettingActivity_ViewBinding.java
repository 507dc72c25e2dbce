/*
 * Binds the charge-setting screen's views to fields of a ChargeSettingActivity and routes clicks
 * on four views to its onViewClick. The constructor looks up each view by id in the given root. It
 * assigns the text fields and one row layout, then attaches a debouncing click listener to the
 * message, voice and video price rows and to the left image. The clickable views are kept in this
 * object so unbind can detach their listeners and drop every reference; a second unbind call
 * throws.
 */
package com.live.android.erliaorio.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class ChargeSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here marks the binding as already released.
     */
    private ChargeSettingActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view.
     */
    private View viewMsgPrice;
    private View viewLeftImg;
    private View viewVoicePrice;
    private View viewVideoPrice;

    public ChargeSettingActivity_ViewBinding(final ChargeSettingActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.tvMsgPrice = Utils.findRequiredViewAsType(source, R.id.tv_msg_price, "field 'tvMsgPrice'", TextView.class);
        target.tvVoiceMsg = Utils.findRequiredViewAsType(source, R.id.tv_voice_price, "field 'tvVoiceMsg'", TextView.class);
        target.tvVideoMsg = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoMsg'", TextView.class);
        // This row both fills a field and gets a click listener, so it is found once as a plain
        // View and then cast to LinearLayout. The description names both uses for the error raised
        // if the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_msg_price, "field 'll_msg_price' and method 'onViewClick'");
        target.ll_msg_price = Utils.castView(view, R.id.ll_msg_price, "field 'll_msg_price'", LinearLayout.class);
        viewMsgPrice = view;
        // Debouncing drops a click that arrives right after another, so one tap cannot start the
        // same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
        viewLeftImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_voice_price, "method 'onViewClick'");
        viewVoicePrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_video_price, "method 'onViewClick'");
        viewVideoPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChargeSettingActivity target = this.target;
        // Guards against a second unbind, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.tvMsgPrice = null;
        target.tvVoiceMsg = null;
        target.tvVideoMsg = null;
        target.ll_msg_price = null;

        viewMsgPrice.setOnClickListener(null);
        viewMsgPrice = null;
        viewLeftImg.setOnClickListener(null);
        viewLeftImg = null;
        viewVoicePrice.setOnClickListener(null);
        viewVoicePrice = null;
        viewVideoPrice.setOnClickListener(null);
        viewVideoPrice = null;
    }
}
