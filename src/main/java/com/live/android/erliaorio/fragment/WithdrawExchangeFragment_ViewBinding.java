/*
 * Binds WithdrawExchangeFragment's six view fields from a source view by id and clears them on
 * unbind. The constructor looks up each required view and casts it to its field's type. unbind
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.live.android.erliaorio.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class WithdrawExchangeFragment_ViewBinding implements Unbinder {
    private WithdrawExchangeFragment target;

    public WithdrawExchangeFragment_ViewBinding(WithdrawExchangeFragment target, View source) {
        this.target = target;

        // Each lookup carries the field name in its failure message, so a missing or wrongly typed
        // view fails with that name.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tvChangeAccount = Utils.findRequiredViewAsType(source, R.id.tv_change_account, "field 'tvChangeAccount'", TextView.class);
        target.cosAliPay = Utils.findRequiredViewAsType(source, R.id.cos_ali_pay, "field 'cosAliPay'", ConstraintLayout.class);
        target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
        target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    }

    @Override
    public void unbind() {
        WithdrawExchangeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind hit the check above.
        this.target = null;

        target.rv = null;
        target.tvChangeAccount = null;
        target.cosAliPay = null;
        target.ivAgree = null;
        target.tvPrivacy = null;
        target.tvAccount = null;
    }
}
