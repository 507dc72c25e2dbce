/*
 * Binds wish items into cards with an image and text, and keeps the single selected item in the
 * MapUtil singleton's shared map, keyed by the item id as a string. A card is highlighted when its
 * id is in that map. Tapping an unfinished, unselected card clears the map and stores that item.
 * It then notifies the update listener and redraws every card. Because the map is shared, any
 * other code reading it sees the same selection.
 */
package com.live.android.erliaorio.widget.wishdialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.ChoiceWishBean;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.MapUtil;

import java.util.List;

public class WishAdapter extends RecyclerView.Adapter<WishAdapter.WishViewHolder> {
    /**
     * The caller's list is stored as given, so clear and getWishBeans act on the same list the
     * caller holds.
     */
    private List<ChoiceWishBean> mWishBeans;
    private Context mContext;
    private UpDateListener mUpDateListener;

    public List<ChoiceWishBean> getWishBeans() {
        return mWishBeans;
    }

    public void setUpDateListener(UpDateListener upDateListener) {
        mUpDateListener = upDateListener;
    }

    public interface UpDateListener {
        void onUpdate();
    }

    public WishAdapter(Context context, List<ChoiceWishBean> beans) {
        mWishBeans = beans;
        this.mContext = context;
    }

    /**
     * Resets only the click flags on the beans. The shared map that drives highlighting is
     * untouched and nothing is redrawn.
     */
    public void clear() {
        if (mWishBeans.size() == 0) return;
        for (int i = 0; i < mWishBeans.size(); i++) {
            mWishBeans.get(i).setClick(false);
        }
    }


    @Override
    public WishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WishViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_wish, parent,
                false));
    }

    @Override
    public void onBindViewHolder(WishViewHolder holder, int position) {
        ImageUtil.seImageWithoutPlace(mWishBeans.get(position).getUrl(), holder.iv);
        holder.tvTxt.setText(mWishBeans.get(position).getTxt());
        // The highlight follows the shared map, not the bean's own click flag.
        if (MapUtil.getInstance().mHashMap.containsKey(String.valueOf(mWishBeans.get(position).getId()))) {
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.shape_wish_common_click_bg));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.shape_wish_common_bg));
        }
        // The listener captures position at bind time. The full notifyDataSetChanged after a
        // selection rebinds all cards, so each listener gets a current position.
        holder.itemView.setOnClickListener((v) -> {
            //已完成，弹提示
            if (mWishBeans.get(position).isFinish()) {
                ErliaoApplication.getInstance().handleScheme("该心愿已完成");
                return;
            }
            // Tapping the card that is already selected does nothing, so a selection cannot be
            // toggled off here.
            if (MapUtil.getInstance().mHashMap.containsKey(String.valueOf(mWishBeans.get(position).getId()))) return;
            MapUtil.getInstance().mHashMap.clear();
            // Every entry with the tapped id writes to the same key, so the map ends with one
            // entry holding the tapped bean. Example: with ids 5, 7, 5 and a tap on an id-5 card,
            // the result is {"5": tapped bean}.
            for (int i = 0; i < mWishBeans.size(); i++) {
                if (mWishBeans.get(position).getId() == mWishBeans.get(i).getId()) {
                    MapUtil.getInstance().mHashMap.put(String.valueOf(mWishBeans.get(position).getId()),
                            mWishBeans.get(position));
                }
            }
            // The listener runs before the redraw, while the map already holds the new selection.
            if (null != mUpDateListener) {
                mUpDateListener.onUpdate();
            }
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        return mWishBeans.size();
    }

    public class WishViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tvTxt;
        private AppCompatImageView iv;

        public WishViewHolder(final View itemView) {
            super(itemView);
            tvTxt = itemView.findViewById(R.id.tv_txt);
            iv = itemView.findViewById(R.id.iv);
        }
    }
}
