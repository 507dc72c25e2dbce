/*
 * Wires MyIntegralActivity's annotated fields to views in a given root view. The constructor finds
 * each required view by id, casts it to the field's type and assigns it to the activity's
 * package-visible field. It also attaches a debouncing click listener to left_img that forwards to
 * onViewClick. unbind reverses all of this, and it may be called only once.
 */
package com.live.android.erliaorio.activity.me;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
    private MyIntegralActivity target;
    /**
     * The left_img view is kept separately because unbind nulls the activity's leftImg field and
     * still needs the view to detach its listener.
     */
    private View leftImgView;

    public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
        this.target = target;

        target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.tvIntegralCount = Utils.findRequiredViewAsType(source, R.id.tv_integral_count, "field 'tvIntegralCount'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'tvRight'", TextView.class);
        View view;
        // Looked up as a plain View first, because the same view serves both the leftImg field and
        // the click binding; castView then checks it is an ImageButton.
        view = Utils.findRequiredView(source, R.id.left_img, "field 'leftImg' and method 'onViewClick'");
        target.leftImg = Utils.castView(view, R.id.left_img, "field 'leftImg'", ImageButton.class);
        leftImgView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls finish() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyIntegralActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitleBar = null;
        target.tvTitle = null;
        target.tabLayout = null;
        target.tvIntegralCount = null;
        target.viewPager = null;
        target.tvRight = null;
        target.leftImg = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps the finished activity reachable.
        leftImgView.setOnClickListener(null);
        leftImgView = null;
    }
}
