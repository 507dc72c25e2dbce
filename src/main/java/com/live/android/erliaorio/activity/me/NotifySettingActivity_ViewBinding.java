/*
 * Binds NotifySettingActivity's four annotated fields to required views in the given root,
 * throwing if any id is absent. No click handlers are bound here. unbind nulls the fields, and it
 * may be called only once.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.SlideSwitch;

public class NotifySettingActivity_ViewBinding implements Unbinder {
    private NotifySettingActivity target;

    public NotifySettingActivity_ViewBinding(NotifySettingActivity target, View source) {
        this.target = target;

        target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageButton.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.voice_ss = Utils.findRequiredViewAsType(source, R.id.voice_ss, "field 'voice_ss'", SlideSwitch.class);
        target.vibrate_ss = Utils.findRequiredViewAsType(source, R.id.vibrate_ss, "field 'vibrate_ss'", SlideSwitch.class);
    }

    @Override
    public void unbind() {
        NotifySettingActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftImg = null;
        target.titleTv = null;
        target.voice_ss = null;
        target.vibrate_ss = null;
    }
}
