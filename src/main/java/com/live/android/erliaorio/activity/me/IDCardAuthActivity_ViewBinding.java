/*
 * Wires IDCardAuthActivity's annotated fields and click handler to views found under a source
 * view, and releases them in unbind. The constructor looks up five fields and four clickable
 * views, each routing clicks through a DebouncingOnClickListener to the activity's onViewClick.
 * unbind clears the activity's fields, detaches the listeners and drops its own references, and
 * throws if run a second time.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class IDCardAuthActivity_ViewBinding implements Unbinder {
    private IDCardAuthActivity target;

    /**
     * These views are kept only so that unbind can detach their listeners.
     */
    private View postView;
    private View leftImgView;
    private View agree1View;
    private View agree2View;

    public IDCardAuthActivity_ViewBinding(IDCardAuthActivity target, View source) {
        this.target = target;
        View view;
        // Each lookup fails with an error naming the quoted member if the id is missing or the
        // view has another type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_post, "method 'onViewClick'");
        this.postView = view;
        // All four listeners call the same onViewClick, which picks the action from the view's id.
        // The debouncing wrapper ignores clicks that come too soon after an earlier one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
        this.leftImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_agree_1, "method 'onViewClick'");
        this.agree1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_agree_2, "method 'onViewClick'");
        this.agree2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local first because the field is cleared before cleanup.
        // That null field is what makes a second unbind throw.
        IDCardAuthActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.titleTv = null;
        target.etName = null;
        target.etCard = null;
        target.etPhone = null;
        target.tvTip = null;

        // Removing the listeners means these views no longer hold handlers that reference the
        // activity.
        this.postView.setOnClickListener(null);
        this.postView = null;
        this.leftImgView.setOnClickListener(null);
        this.leftImgView = null;
        this.agree1View.setOnClickListener(null);
        this.agree1View = null;
        this.agree2View.setOnClickListener(null);
        this.agree2View = null;
    }
}
