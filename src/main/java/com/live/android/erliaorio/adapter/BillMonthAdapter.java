/*
 * Shows bill entries in a RecyclerView and formats each row according to the billType fixed at
 * construction. An empty list is reported as one item of view type 1, which shows the supplied
 * EmptyView. Otherwise each position maps to a bill row of type 0. setBills replaces the list and
 * redraws it. Colours are resolved once in the constructor and reused on every bind.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.BillInfo;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.TimeUtils;
import com.live.android.erliaorio.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
*  账单
 */
public class BillMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty and is replaced as a whole by setBills; the adapter keeps the caller's list
     * reference.
     */
    private List<BillInfo> bills = new ArrayList<BillInfo>();

    private LayoutInflater inflater;
    private  int billType;
    private EmptyView emptyView;

    private int redColor;
    private int greenColor;
    private int mainTextColor;

    public BillMonthAdapter(List<BillInfo> bills, Context context, int billType, EmptyView emptyView) {
        this.inflater = LayoutInflater.from(context);
        this.billType = billType;
        this.emptyView = emptyView;
        Resources res = context.getResources();
        // Resolved once here so that binding does not look up resources for every row.
        redColor = res.getColor(R.color.red);
        greenColor = res.getColor(R.color.safe_green);
        mainTextColor = res.getColor(R.color.main_text_color);
    }

    public void setBills(List<BillInfo> bills) {
        this.bills = bills;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (bills.size() == 0) {
            // Type 1 marks the single empty slot, and onCreateViewHolder answers it with the
            // EmptyView.
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // The count is never zero: 0 bills gives 1 item (the empty view), and 5 bills give 5.
        return bills.size() == 0 ? 1 : bills.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.list_item_bill, parent,false);
            return new BillViewHolder(view);
        }
        // Wraps the EmptyView instance passed in rather than inflating a layout.
        return new EmptyViewHolder(emptyView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty holder has nothing to bind.
        if (holder instanceof  BillViewHolder) {
            BillViewHolder vh = (BillViewHolder) holder;
            BillInfo bill = bills.get(position);

            // A null remark or description is shown as empty text.
            vh.nameTv.setText(bill.getRemark() == null ? "" : bill.getRemark());
            vh.decTv.setText(bill.getDesc() == null ? "" : bill.getDesc());
            vh.timeTv.setText(TimeUtils.dateLongToStringFormat(bill.getTradeTime(), "yyyy-MM-dd HH:mm"));

            // billType picks the icon, sign and amount. 0 shows no icon and "+cost". 1 shows a
            // rounded icon and "-cost". 2 shows "￥cost" with the name coloured by audit flag. 3
            // shows an icon and "+cost". 4 shows an icon and "+" with the red packet amount.
            if (billType == 0) {
                vh.iconImg.setVisibility(View.GONE);
                vh.numberTv.setText("+" + bill.getCost());//进账
            } else if (billType == 1) {
                vh.iconImg.setVisibility(View.VISIBLE);
                ImageUtil.setImageWithWithRadius(ErliaoApplication.getInstance(), bill.getIcon(), vh.iconImg, 6);
                vh.numberTv.setText("-" + bill.getCost());//扣款
            } else if (billType == 2) {
                vh.iconImg.setVisibility(View.GONE);
                vh.nameTv.setText(bill.getRemark() != null ? bill.getRemark() : "");
                // An audit flag of 3 gives red, 2 gives green, and any other value gives the main
                // text colour.
                vh.nameTv.setTextColor(bill.getAuditFlag() == 3 ? redColor :
                        bill.getAuditFlag() == 2 ? greenColor : mainTextColor);
                vh.numberTv.setText("￥" + bill.getCost());
            } else if (billType == 3) {
                vh.iconImg.setVisibility(View.VISIBLE);
                ImageUtil.setImageWithWithRadius(ErliaoApplication.getInstance(), bill.getIcon(), vh.iconImg, 6);
                vh.numberTv.setText("+" + bill.getCost());//进账
            } else if (billType == 4) {
                vh.iconImg.setVisibility(View.VISIBLE);
                ImageUtil.setCircleImage(bill.getIcon(), vh.iconImg, R.drawable.comm_head_round);
                ImageUtil.setImageWithWithRadius(ErliaoApplication.getInstance(), bill.getIcon(), vh.iconImg, 6);
                vh.numberTv.setText("+" + bill.getRedpacketAmt());//进账
            }
        }
    }

    /**
     * ButterKnife.bind fills these fields from the item view through the matching view binding
     * class.
     */
    static class BillViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.icon_img)
        ImageView iconImg;//头像
        @BindView(R.id.name_tv)
        TextView nameTv;//谁
        @BindView(R.id.dec_tv)
        TextView decTv;//描述
        @BindView(R.id.time_tv)
        TextView timeTv;//时间
        @BindView(R.id.number_tv) //数量
        TextView numberTv;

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
