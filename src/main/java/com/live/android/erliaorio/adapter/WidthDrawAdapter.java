/*
 * Renders WithDrawBean rows in item_withdraw_money through BaseQuickAdapter, showing the amount
 * and the 魅力 score, and registers the tv_withdraw view for child clicks.
 */
package com.live.android.erliaorio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.WithDrawBean;

public final class WidthDrawAdapter extends BaseQuickAdapter<WithDrawBean, BaseViewHolder> {
    public WidthDrawAdapter() {
        super(R.layout.item_withdraw_money);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WithDrawBean withDrawBean) {
        // Money 50 gives 提现50元. A null bean is concatenated as null, giving 提现null元.
        baseViewHolder.setText(R.id.tv_money, "提现" + (withDrawBean == null ? null : (withDrawBean.getMoney())) + '元');
        baseViewHolder.setText(R.id.tv_withdraw, (withDrawBean != null ? (withDrawBean.getScore()) : null) + "魅力");
        // Registers tv_withdraw so that taps on it reach the adapter's child click listener.
        baseViewHolder.addOnClickListener(R.id.tv_withdraw);
    }
}
