/*
 * Binds BlackListActivity's title text, edit button, list and refresh layout by resource id, and
 * routes clicks on the back image and the edit button to onViewClicked. The clicked views are kept
 * so that unbind can detach their listeners along with clearing the activity's fields.
 */
package com.live.android.erliaorio.activity.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class BlackListActivity_ViewBinding implements Unbinder {
    private BlackListActivity target;

    private View titleRightView;

    private View leftImgView;

    public BlackListActivity_ViewBinding(final BlackListActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // One lookup serves both the titleRightTv field and its click handler, so the view is cast
        // separately and kept for unbind.
        view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onViewClicked'");
        target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
        titleRightView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The back image has no field on the activity and is looked up only to attach its click
        // handler.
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
        BlackListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.titleRightTv = null;
        target.rv = null;
        target.swipeRefreshLayout = null;

        // Detaching the listeners stops clicks from reaching the activity after unbind.
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        leftImgView.setOnClickListener(null);
        leftImgView = null;
    }
}
