/*
 * Lists gifts from a UserGiftInfo list, with each row showing the gift icon and an x-prefixed
 * count, and getItemCount caps how many rows appear. The constructor takes only the list, so the
 * inflater is created lazily from the first parent view's context.
 */
package com.live.android.erliaorio.adapter;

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

import java.util.List;

/**
 * Shows at most five gifts.
 */
public class UserGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<UserGiftInfo> gifts;

    public UserGiftAdapter(List<UserGiftInfo> gifts) {
        this.gifts = gifts;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gift_img)
        ImageView giftImg;
        @BindView(R.id.gift_count_tv)
        TextView giftCountTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.list_item_user_gift, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        UserGiftInfo gift = gifts.get(position);
        // The count is shown as x followed by the number; a gift number of 3 shows x3.
        holder.giftCountTv.setText("x" + gift.getGiftNum());
        ImageUtil.setCommonImage(gift.getGiftIcon(), holder.giftImg, R.drawable.comm_head);
    }

    public int getItemCount() {
        // Caps the list at five rows. Three gifts give three rows, eight gifts give five, and only
        // the first five list entries are ever bound.
        return gifts.size() <= 5 ? gifts.size() : 5;
    }
}
