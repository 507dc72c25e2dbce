/*
 * Wires the six views of a daily-task row into a DailyTaskDialog.DailyTaskViewHolder and later
 * releases them. The constructor looks up each id in the row view and assigns it to the matching
 * holder field, and unbind sets those same fields back to null.
 */
package com.live.android.erliaorio.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class DailyTaskDialog$DailyTaskViewHolder_ViewBinding implements Unbinder {
    private DailyTaskDialog.DailyTaskViewHolder target;

    public DailyTaskDialog$DailyTaskViewHolder_ViewBinding(DailyTaskDialog.DailyTaskViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view is not of the given
        // class, and the quoted field name appears in that error.
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
        target.tvdesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvdesc'", TextView.class);
        target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
        target.tvProfitStatus = Utils.findRequiredViewAsType(source, R.id.tv_profit_status, "field 'tvProfitStatus'", TextView.class);
        target.ivProgess = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgess'", ImageView.class);
    }

    @Override
    public void unbind() {
        DailyTaskDialog.DailyTaskViewHolder target = this.target;
        // Clearing target before the fields are nulled means a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic = null;
        target.tvname = null;
        target.tvdesc = null;
        target.tvProfit = null;
        target.tvProfitStatus = null;
        target.ivProgess = null;
    }
}
