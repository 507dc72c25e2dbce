/*
 * View binder for BindAccountActivity. The constructor looks up six required views in source and
 * assigns them to the activity's fields, and unbind sets those fields back to null. A missing id
 * or wrong view type fails in the constructor, and unbind may run only once.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

/**
 * Binds the title, back button, the three account fields and the submit button.
 */
public class BindAccountActivity_ViewBinding implements Unbinder {
    private BindAccountActivity target;

    /**
     * Each lookup fails at bind time if the id is absent from source or the view is not of the
     * given class; the quoted field name appears in the error.
     */
    public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.mImageButton = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'mImageButton'", ImageButton.class);
        target.editZfb = Utils.findRequiredViewAsType(source, R.id.edit_zfb, "field 'editZfb'", EditText.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.editId = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'editId'", EditText.class);
        target.tvPut = Utils.findRequiredViewAsType(source, R.id.tv_put, "field 'tvPut'", TextView.class);
    }

    @Override
    public void unbind() {
        BindAccountActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.mImageButton = null;
        target.editZfb = null;
        target.editName = null;
        target.editId = null;
        target.tvPut = null;
    }
}
