/*
 * Lists rank entries from the fourth onward in a RecyclerView, hiding the first three items of the
 * underlying BaseRecyAdapter data. It does this both by shrinking the item count and by offsetting
 * each lookup by three. onCreateViewHolder inflates item_rank and builds a RankViewHolder, which
 * binds its views and sets a bundled font on the rank number. bindRank then fills in the rank,
 * income, name, age and avatar from a Rank item.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.Rank;
import com.live.android.erliaorio.utils.ImageUtil;

import java.util.Locale;

public class RankAdapter extends BaseRecyAdapter {

    private Context context;

    public RankAdapter(Context context) {
        this.context = context;
    }

    public RankViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
        return new RankViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRank((RankViewHolder) holder, position);
    }

    public void bindRank(RankViewHolder holder, int position) {
        // The first three entries are skipped, so the shown rank starts at 4
        Rank data = (Rank) getItem(position + 3);
        holder.getAdapterPosition();
        // Only the first visible row, which shows rank 4, gets the top-corner background drawable
        // here.
        if (position == 0) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.sp_top_left_right_corner_white);
            holder.itemView.setBackground(drawable);
        }
        // The displayed rank is position + 4. Position 0 reads data index 3 and shows it as rank
        // 4.
        holder.tvRank.setText(String.valueOf(position + 4));
        // Income is written as a whole number followed by a fixed suffix, with the digits
        // formatted for the device's default locale.
        holder.tvIncome.setText(String.format(Locale.getDefault(), "%d魅力", data.income));
        holder.tvName.setText(data.name);
        holder.tvAge.setText(String.valueOf(data.age));
        ImageUtil.setCircleImage(data.head, holder.cirAvatar);
    }

    @Override
    public int getItemCount() {
        // With 10 items the list shows 7, and with 3 or fewer it shows none. This keeps bindRank's
        // position + 3 inside the data.
        return super.getItemCount() > 3 ? super.getItemCount() - 3 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public static class RankViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.civ_avatar)
        ImageView cirAvatar;
        @BindView(R.id.tv_income)
        TextView tvIncome;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_age)
        TextView tvAge;

        public RankViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
            // The font is loaded from the app's assets for every new holder and is applied only to
            // the rank number.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Alternate_Bold.ttf");
            tvRank.setTypeface(typeface);
        }
    }
}
