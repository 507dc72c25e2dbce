/*
 * Shows UserGiftInfo entries in a RecyclerView, one list_item_user_gift_detail row each, with
 * icon, an x-prefixed count and a name. setGiftList replaces the data and redraws. ViewHolder gets
 * its views through ButterKnife.bind.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.UserGiftInfo;
import com.live.android.erliaorio.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class UserGiftDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Starts empty, so the count is 0 before setGiftList is called. Any list set later must not be
     * null, because getItemCount calls size on it.
     */
    private List<UserGiftInfo> giftList = new ArrayList<>();

    public UserGiftDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setGiftList(List<UserGiftInfo> list) {
        // The caller's list is kept by reference, so later changes to it show up only after
        // another notify.
        this.giftList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it yet.
        View view = inflater.inflate(R.layout.list_item_user_gift_detail, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        UserGiftInfo giftInfo = giftList.get(position);
        // A gift count of 5 shows as x5.
        viewHolder.giftCountTv.setText("x" + giftInfo.getGiftNum());
        // comm_head is the placeholder drawable passed to ImageUtil.
        ImageUtil.setCommonImage(giftInfo.getGiftIcon(), viewHolder.giftImg, R.drawable.comm_head);
        // A null name is shown as empty text.
        viewHolder.giftNameTv.setText(giftInfo.getGiftName() == null ? "" : giftInfo.getGiftName());
    }

    @Override
    public int getItemCount() {
        return giftList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gift_img)
        ImageView giftImg;
        @BindView(R.id.gift_count_tv)
        TextView giftCountTv;
        @BindView(R.id.gift_name_tv)
        TextView giftNameTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
