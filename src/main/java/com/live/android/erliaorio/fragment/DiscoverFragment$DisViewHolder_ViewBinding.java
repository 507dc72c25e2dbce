/*
 * Fills the five view fields of a DisViewHolder from an inflated list row by id, and clears them
 * again in unbind. A missing or wrongly typed view throws IllegalStateException when the row is
 * bound, and the null target left by unbind makes a second call throw. Unlike the fragment binder
 * it attaches no click listeners, so there is nothing to detach.
 */
package com.live.android.erliaorio.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class DiscoverFragment$DisViewHolder_ViewBinding implements Unbinder {
    private DiscoverFragment.DisViewHolder target;

    public DiscoverFragment$DisViewHolder_ViewBinding(DiscoverFragment.DisViewHolder target, View source) {
        this.target = target;

        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.countNewTv = Utils.findRequiredViewAsType(source, R.id.count_new_tv, "field 'countNewTv'", TextView.class);
        target.sayHiImg = Utils.findRequiredViewAsType(source, R.id.say_hi_img, "field 'sayHiImg'", ImageView.class);
        target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DiscoverFragment.DisViewHolder target = this.target;
        // A null target means unbind has already run; the target is cleared before its fields so
        // this holder is released even while they are being nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headImg = null;
        target.nameTv = null;
        target.countNewTv = null;
        target.sayHiImg = null;
        target.contentLl = null;
    }
}
