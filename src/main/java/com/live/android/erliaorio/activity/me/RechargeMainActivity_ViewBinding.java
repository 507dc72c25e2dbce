/*
 * View binder for RechargeMainActivity. The constructor assigns twelve view fields and routes
 * clicks on seven views to target.onViewClicked through one shared DebouncingOnClickListener. The
 * clickable views are also kept in this binder's own fields, so unbind can detach their listeners
 * after clearing the activity's fields. Binding must come before any use of those fields, and
 * unbind may run only once.
 */
package com.live.android.erliaorio.activity.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.MyGridView;

/**
 * Binds the balance, the two package grids, the pay mode buttons and the tip views, and sends the
 * seven clickable views to onViewClicked.
 */
public class RechargeMainActivity_ViewBinding implements Unbinder {
    private RechargeMainActivity target;

    /**
     * These fields exist so unbind can remove the click listeners. left_img and pay_btn have no
     * activity field and are reachable only through them.
     */
    private View leftImgView;
    private View titleRightView;
    private View payBtnView;
    private View payModAliView;
    private View payModWxView;
    private View freeJewelView;
    private View tipsView;

    public RechargeMainActivity_ViewBinding(final RechargeMainActivity target, View source) {
        this.target = target;

        View view;
        // One listener instance serves all seven views, and onViewClicked tells them apart by the
        // view passed in. As a DebouncingOnClickListener, it ignores clicks that arrive in quick
        // succession across all seven views.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.diamondTv = Utils.findRequiredViewAsType(source, R.id.diamond_tv, "field 'diamondTv'", TextView.class);
        // Views with both a field and a click method use findRequiredView and then castView, so
        // the same View is kept for the listener. The description string names both for error
        // messages.
        view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onViewClicked'");
        target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
        titleRightView = view;
        view.setOnClickListener(click);
        target.privilegeLl = Utils.findRequiredViewAsType(source, R.id.privilege_ll, "field 'privilegeLl'", LinearLayout.class);
        target.privilegeGridView = Utils.findRequiredViewAsType(source, R.id.privilege_grid_view, "field 'privilegeGridView'", MyGridView.class);
        target.normalLl = Utils.findRequiredViewAsType(source, R.id.normal_ll, "field 'normalLl'", LinearLayout.class);
        target.normalGridView = Utils.findRequiredViewAsType(source, R.id.normal_grid_view, "field 'normalGridView'", MyGridView.class);
        view = Utils.findRequiredView(source, R.id.pay_mod_ali_img, "field 'payModAliImg' and method 'onViewClicked'");
        target.payModAliImg = Utils.castView(view, R.id.pay_mod_ali_img, "field 'payModAliImg'", ImageButton.class);
        payModAliView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.pay_mod_wx_img, "field 'payModWxImg' and method 'onViewClicked'");
        target.payModWxImg = Utils.castView(view, R.id.pay_mod_wx_img, "field 'payModWxImg'", ImageButton.class);
        payModWxView = view;
        view.setOnClickListener(click);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_free_jewel, "field 'tv_free_jewel' and method 'onViewClicked'");
        target.tv_free_jewel = Utils.castView(view, R.id.tv_free_jewel, "field 'tv_free_jewel'", TextView.class);
        freeJewelView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tv_tips' and method 'onViewClicked'");
        target.tv_tips = Utils.castView(view, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        tipsView = view;
        view.setOnClickListener(click);
        // left_img and pay_btn are bound only for clicks; the activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
        leftImgView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onViewClicked'");
        payBtnView = view;
        view.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        RechargeMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.diamondTv = null;
        target.titleRightTv = null;
        target.privilegeLl = null;
        target.privilegeGridView = null;
        target.normalLl = null;
        target.normalGridView = null;
        target.payModAliImg = null;
        target.payModWxImg = null;
        target.swipeRefreshLayout = null;
        target.tv_free_jewel = null;
        target.tv_tips = null;

        // Listeners are removed after the activity fields are set to null. Every entry is non-null
        // here, because a constructor that returned set all seven.
        for (View view : new View[]{leftImgView, titleRightView, payBtnView, payModAliView,
                payModWxView, freeJewelView, tipsView}) {
            // Removing the listener drops its reference to target, so views that outlive the
            // binding no longer reach the activity through it.
            view.setOnClickListener(null);
        }
        leftImgView = null;
        titleRightView = null;
        payBtnView = null;
        payModAliView = null;
        payModWxView = null;
        freeJewelView = null;
        tipsView = null;
    }
}
