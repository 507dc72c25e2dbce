/*
 * Binds a list of GiftInfo into list_item_send_gift cells and tracks one selected position. A
 * click on a cell stores its position in selectedPosition and calls notifyDataSetChanged. The
 * redraw that follows gives that row the hover background and calls listener.operation with the
 * position, the gift and the tabType given at construction. Rows whose gift name is empty have
 * their whole frame hidden. The clicked icon plays a short three-stage scale animation.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.StringUtils;

import java.util.List;

public class GiftListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GiftInfo> gifts;
    private GiftOperationListener listener;
    /**
     * When true, each visible cell shows the gift count in numTv; when false, numTv is hidden.
     */
    private boolean showNum;//显示礼物的数量
    /**
     * -1 means no cell is selected, since no row has that position.
     */
    private int selectedPosition = -1;
    private Resources resources;
    /**
     * Passed back unchanged with every listener.operation call.
     */
    private int tabType;//标记礼物列表的类别

    public GiftListAdapter(Context mContext, List<GiftInfo> gifts, GiftOperationListener listener, int tabType) {
        this.tabType = tabType;
        this.gifts = gifts;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
        this.resources = mContext.getResources();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the same list object the adapter draws from, not a copy.
     */
    public List<GiftInfo> getGifts(){
        return  gifts;
    }

    @Override
    public View getView(final int position,  View view, ViewGroup viewGroup) {
        // A new view has its child views looked up once and kept in its tag; a recycled view
        // reuses that holder, so every field below must be set again on each bind.
        GiftViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_send_gift, null);
            holder = new GiftViewHolder();
            holder.nameTv = (TextView) view.findViewById(R.id.gift_name_tv);
            holder.priceTv = (TextView) view.findViewById(R.id.gift_price_tv);
            holder.imageView = (ImageView) view.findViewById(R.id.gift_img);
            holder.layout = (FrameLayout) view.findViewById(R.id.gift_ll);
            holder.tagTv = (TextView) view.findViewById(R.id.gift_tag_tv);
            holder.userNameTv = (TextView) view.findViewById(R.id.gift_user_name_tv);
            holder.numTv = (TextView) view.findViewById(R.id.gift_num_tv);
            view.setTag(holder);
        } else {
            holder = (GiftViewHolder) view.getTag();
        }
        final GiftInfo info = gifts.get(position);
        // A null or empty name hides the whole cell. Because views are recycled, the other branch
        // has to set VISIBLE again.
        if (TextUtils.isEmpty(info.getGiftName())) {
            holder.layout.setVisibility(View.GONE);
        } else {
            holder.layout.setVisibility(View.VISIBLE);
            holder.nameTv.setText(info.getGiftName());
            // A non-blank price string is shown as is. Otherwise a positive count is shown with 个,
            // for example num 3 gives 3个; a count of 0 or less gives empty text.
            holder.priceTv.setText(StringUtils.isBlank(info.getPriceStr()) ? info.getNum() > 0 ? info.getNum() + "个" : "" : info.getPriceStr());
            // The listener fires every time the selected row is drawn, not once per click, so any
            // later redraw of that row calls it again.
            if (position == selectedPosition) {
                //把选中的礼物信息回调给监听者
                holder.layout.setBackgroundResource(R.drawable.bg_gift_hover);
                listener.operation(position, info, tabType);
            } else {
                // A recycled view may still carry the hover background from another row, so
                // unselected rows reset it to transparent.
                holder.layout.setBackgroundColor(resources.getColor(R.color.transparent));
            }
            ImageUtil.seImageWithoutPlace(info.getGiftIcon(), holder.imageView);
            // The anonymous listener needs a final reference to this bind's holder so it can
            // animate the right icon.
            final GiftViewHolder finalHolder = holder;
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选中并播放缩放动画
                    selectedPosition = position;
                    // Storing the position and redrawing moves the hover background to this row
                    // and makes getView call the listener for it.
                    notifyDataSetChanged();
                    // The icon scales 0.9 to 1.1, then 1.1 to 0.95, then 0.95 to 1. In each stage
                    // X and Y run together, and each stage starts after the previous stage's Y
                    // animator.
                    ObjectAnimator group1 = ObjectAnimator.ofFloat(finalHolder.imageView, "scaleX", 0.9f, 1.1f);
                    group1.setDuration(30);
                    ObjectAnimator group2 = ObjectAnimator.ofFloat(finalHolder.imageView, "scaleY", 0.9f, 1.1f);
                    group2.setDuration(30);
                    ObjectAnimator secondGroup = ObjectAnimator.ofFloat(finalHolder.imageView, "scaleX", 1.1f, 0.95f);
                    secondGroup.setDuration(30);
                    ObjectAnimator secondGroup2 = ObjectAnimator.ofFloat(finalHolder.imageView, "scaleY", 1.1f, 0.95f);
                    secondGroup2.setDuration(30);
                    ObjectAnimator thirdGroup = ObjectAnimator.ofFloat(finalHolder.imageView, "scaleX", 0.95f, 1f);
                    thirdGroup.setDuration(30);
                    ObjectAnimator thirdGroup2 = ObjectAnimator.ofFloat(finalHolder.imageView, "scaleY", 0.95f, 1f);
                    thirdGroup2.setDuration(30);
                    AnimatorSet set = new AnimatorSet();
                    set.play(group1).with(group2);
                    set.play(secondGroup).with(secondGroup2).after(group2);
                    set.play(thirdGroup).with(thirdGroup2).after(secondGroup2);
                    // AnimatorSet.setDuration applies 90 ms to every child, replacing the 30 ms
                    // set on each above, so the three stages take about 270 ms in all.
                    set.setDuration(90);
                    set.start();
                }
            });
            // Tag, star user name and count are written on every bind because the cell may have
            // been recycled from another gift.
            CommTool.setGiftTag(info.getGiftTag(),info.getGiftTagColor(),holder.tagTv);
            CommTool.setGiftUserName(info.getStarUserName(),holder.userNameTv);
            if(showNum){
                holder.numTv.setVisibility(View.VISIBLE);
                holder.numTv.setText(info.getNum() + "");
            } else  {
                holder.numTv.setVisibility(View.GONE);
            }
        }
        return view;
    }


    /**
     * object is the GiftInfo of the selected row.
     */
    public interface GiftOperationListener {
        void operation(int position, Object object, int tabType);
    }

    /**
     * Holds the child views found once per inflated cell, so findViewById is not repeated on
     * recycled views.
     */
    class GiftViewHolder {
        ImageView imageView;
        TextView priceTv;
        TextView nameTv;
        FrameLayout layout;
        TextView tagTv;
        TextView userNameTv;
        TextView numTv;
    }
}
