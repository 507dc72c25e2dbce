/*
 * Binds ContactUsActivity's contact and title text views and routes taps on the copy view and left
 * image to its onViewClick through debouncing listeners. A view missing from the layout makes its
 * lookup throw. The two clickable views are kept here so unbind can remove their listeners; unbind
 * nulls the activity's fields and throws if called a second time.
 */
package com.live.android.erliaorio.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    private View viewLeftImg;
    private View viewCopy;

    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        View view;
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        // Looked up as a plain View because it is only a click source, not a field of the
        // activity.
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClick'");
        viewCopy = view;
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
    }

    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContact = null;
        target.tvTitle = null;

        // Detaching the listeners stops later clicks from calling into the released activity.
        viewCopy.setOnClickListener(null);
        viewCopy = null;
        viewLeftImg.setOnClickListener(null);
        viewLeftImg = null;
    }
}
