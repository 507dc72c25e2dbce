/*
 * Lists bill totals by month. Each row shows the month label and a total whose source field and
 * currency prefix depend on billType. Tapping a row opens a detail screen for that month: types 1
 * and 3 open WithdrawMonthlyActivity with the record as JSON, and the other types open
 * WithdrawRecordMonthActivity2 with the object itself. An empty list is shown as one EmptyView row
 * of view type 1.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.WithdrawMonthlyActivity;
import com.live.android.erliaorio.activity.me.WithdrawRecordMonthActivity2;
import com.live.android.erliaorio.bean.BillInfoTotal;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.widget.EmptyView;

import java.util.List;

/**
 * 月份账单
 */
public class BillTotalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is held directly, so the caller's changes show once the adapter is
     * notified.
     */
    private List<BillInfoTotal> items;
    private LayoutInflater inflater;
    private Context context;
    private int billType;
    private EmptyView emptyView;

    public BillTotalAdapter(List<BillInfoTotal> items, Context context, int billType, EmptyView emptyView) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.billType = billType;
        this.emptyView = emptyView;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Never zero: an empty list still yields one row, for the empty view.
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.list_item_bill_total, parent,false);
            return new BillTotalAdapter.BillViewHolder(view);
        }
        return new BillTotalAdapter.EmptyViewHolder(emptyView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  BillTotalAdapter.BillViewHolder) {
            BillTotalAdapter.BillViewHolder vh = (BillTotalAdapter.BillViewHolder) holder;
            final BillInfoTotal billInfo = items.get(position);

            vh.timeTv.setText(billInfo.getMonthStr());

            // For example, types 4 and 5 show "￥" with the red packet total, types 0 and 2 show
            // "￥" with totalValue, and types 1 and 3 show totalValue with no prefix.
            if (billType == 5 || billType == 4) {
                vh.valueTv.setText("￥" + billInfo.getTotalRedpacketAmt());
            } else {
                vh.valueTv.setText((billType == 0 || billType == 2
                        ? "￥" : "") + billInfo.getTotalValue());
            }

            // A new listener is set on each bind, replacing the one left by an earlier binding of
            // a recycled row.
            vh.content_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (billType != 1 && billType != 3) {
                        Intent intent = new Intent(context, WithdrawRecordMonthActivity2.class);
                        // The object goes in as an extra, which putExtra accepts only for
                        // Serializable or Parcelable types.
                        intent.putExtra("billInfoTotal", billInfo);
                        intent.putExtra("billType", billType);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WithdrawMonthlyActivity.class);
                        // This reads the item at the holder's adapter position at click time and
                        // converts it to a JSON string, instead of using the billInfo captured at
                        // bind time.
                        intent.putExtra("record", GsonTools.toJson(items.get(holder.getAdapterPosition())));
                        intent.putExtra("billType", billType);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    static class BillViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.value_tv)
        TextView valueTv;
        @BindView(R.id.content_ll)
        LinearLayout content_ll;

        BillViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
