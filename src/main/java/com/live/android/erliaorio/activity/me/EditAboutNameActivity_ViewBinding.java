/*
 * Binds EditAboutNameActivity's title, input field, counter, save button and description by
 * resource id. It also routes clicks on the back image and the save button to onViewClicked. Both
 * clicked views are kept so that unbind can remove their listeners after clearing the activity's
 * fields.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class EditAboutNameActivity_ViewBinding implements Unbinder {
    private EditAboutNameActivity target;

    private View nextBtnView;

    private View leftImgView;

    public EditAboutNameActivity_ViewBinding(final EditAboutNameActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.nickEt = Utils.findRequiredViewAsType(source, R.id.nick_et, "field 'nickEt'", EditText.class);
        target.limitTv = Utils.findRequiredViewAsType(source, R.id.limit_tv, "field 'limitTv'", TextView.class);
        // One lookup serves both the nextBtn field and its click handler, so the view is cast
        // separately and kept for unbind.
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        nextBtnView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, which keeps one save from sending
        // several update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.decTv = Utils.findRequiredViewAsType(source, R.id.dec_tv, "field 'decTv'", TextView.class);
        // The back image is needed only for its click handler and has no matching field.
        view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
        leftImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditAboutNameActivity target = this.target;
        // Clearing the target first makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.nickEt = null;
        target.limitTv = null;
        target.nextBtn = null;
        target.decTv = null;

        // Removing the listeners keeps late clicks from calling onViewClicked on a torn-down
        // activity.
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        leftImgView.setOnClickListener(null);
        leftImgView = null;
    }
}
