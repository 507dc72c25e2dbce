/*
 * Shows a list of wish items followed by one trailing "add" cell in a RecyclerView. getItemCount
 * reports one more position than the list holds, and getItemViewType gives that last position the
 * add type, so onCreateViewHolder and onBindViewHolder choose layout and binding by type. The add
 * cell's visibility and look come from the list size against maxCount, canAdd and locked; tapping
 * it calls ChoiceListener.onAdd only when unlocked and canAdd is true. Tapping a wish item, when
 * not in add mode and the item is not finished, marks it chosen in single-choice mode, redraws the
 * list and reports it through onChoice. The constructor keeps the caller's list itself, and the
 * click flags on its ChoiceWishBean items are changed in place.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.ChoiceWishBean;

import java.util.List;

public class ChoiceWishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChoiceWishBean> items;
    /**
     * View type codes: the add cell uses viewTypeAdd and every wish row uses viewTypeChoice.
     */
    private int viewTypeAdd = 0;
    private int viewTypeChoice = 1;
    private Context context;
    private boolean singleChoice;
    private boolean canAdd;
    /**
     * Once the list holds this many items the add cell is hidden.
     */
    private int maxCount = 3;
    private ChoiceListener chooserListener;
    /**
     * When true, the add cell shows the empty look and ignores taps, whatever canAdd is.
     */
    private boolean locked;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public void setChooserListener(ChoiceListener chooserListener) {
        this.chooserListener = chooserListener;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ChoiceWishAdapter(Context context, List<ChoiceWishBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns viewTypeAdd only for the position just past the last item.
        if (viewType == viewTypeAdd) {
            return new AddViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_wish_add, parent, false
                    )
            );
        }

        return new ChoiceViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_wish, parent, false
                )
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddViewHolder) {
            // Visibility examples: 0 items shows the cell even if canAdd is false; 2 items with
            // canAdd false hides it; 3 or more items hide it in all cases.
            if (items.size() < maxCount) {
                if (items.size() == 0) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    // 还有机会可以继续
                } else if (canAdd) {
                    holder.itemView.setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
            } else {
                holder.itemView.setVisibility(View.GONE);
            }

            // 面版上锁, 不能添加
            if (locked) {
                AddViewHolder viewHolder = (AddViewHolder) holder;
                viewHolder.icon.setImageResource(R.mipmap.icon_empty_wish);
                viewHolder.text.setText("暂未许愿");
                viewHolder.text.setTextColor(Color.parseColor("#C8C8C8"));
            } else {
                if (canAdd) {
                    AddViewHolder viewHolder = (AddViewHolder) holder;
                    viewHolder.icon.setImageResource(R.mipmap.icon_wish_add);
                    viewHolder.text.setText("点击添加心愿");
                    viewHolder.text.setTextColor(Color.parseColor("#FF6069"));
                } else {
                    AddViewHolder viewHolder = (AddViewHolder) holder;
                    viewHolder.icon.setImageResource(R.mipmap.icon_empty_wish);
                    viewHolder.text.setText("暂未许愿");
                    viewHolder.text.setTextColor(Color.parseColor("#C8C8C8"));
                }
            }

            // The click checks locked and canAdd again at tap time, because either flag may change
            // after this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (locked) {
                        return;
                    }
                    if (!canAdd) {
                        return;
                    }
                    if (null != chooserListener) {
                        chooserListener.onAdd();
                    }
                }
            });
        } else if (holder instanceof ChoiceViewHolder) {
            // The highlight background follows the isClick flag that onChoiceClick sets.
            if (items.get(position).isClick()) {
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_my_wish_click_bg));
            } else {
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_my_wish_bg));
            }
            Glide.with(context)
                    .load(items.get(position).getUrl())
                    .into(((ChoiceViewHolder) holder).image);
            ((ChoiceViewHolder) holder).title.setText(items.get(position).getTxt());
            ((ChoiceViewHolder) holder).num.setText(
                    items.get(position).getCurrentNum() + "/" + items.get(position).getMaxNum()
            );
            ((ChoiceViewHolder) holder).finishIcon.setVisibility(
                    items.get(position).isFinish() ? View.VISIBLE : View.GONE
            );


            // The position captured at bind time is what onChoiceClick uses to index items.
            holder.itemView.setOnClickListener(view -> {
                onChoiceClick(position, view);
            });
        }

    }

    /**
     * Taps on items are ignored while canAdd is true and for finished items; otherwise the tapped
     * item is reported to the listener.
     */
    private void onChoiceClick(int position, View anchor) {
        if (canAdd) {
            return;
        }

        if (items.get(position).isFinish()) {
            return;
        }

        // Single choice: tapping index 1 of 3 items leaves the flags false, true, false; a full
        // redraw then updates every background. In multi-choice mode no flag is changed here.
        if (singleChoice) {
            for (int i = 0; i < items.size(); i++) {
                if (i == position) {
                    items.get(i).setClick(true);
                } else {
                    items.get(i).setClick(false);
                }
            }
            notifyDataSetChanged();
        }

        // 勾上
        if (null != chooserListener) {
            chooserListener.onChoice(
                    items.get(position)
            );
        }
    }

    @Override
    public int getItemCount() {
        // The extra position is the add cell, counted even when it is hidden, e.g. 3 items give 4.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) {
            return viewTypeAdd;
        } else {
            return viewTypeChoice;
        }
    }

    // 添加心愿
    public class AddViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView icon;
        private AppCompatTextView text;

        public AddViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_add);
            text = view.findViewById(R.id.tv_text);
        }
    }

    // 选择心愿
    public class ChoiceViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView image;
        private AppCompatImageView finishIcon;
        private AppCompatTextView title;
        private AppCompatTextView num;

        public ChoiceViewHolder(View view) {
            super(view);
            num = view.findViewById(R.id.tv_num);
            image = view.findViewById(R.id.iv);
            title = view.findViewById(R.id.tv_txt);
            finishIcon = view.findViewById(R.id.iv_finish);
        }
    }

    /**
     * Callbacks for tapping the add cell and for choosing a wish item.
     */
    public interface ChoiceListener {
        void onAdd();
        void onChoice(
                ChoiceWishBean wishBean
        );
    }

}
