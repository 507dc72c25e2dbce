/*
 * Fills tv wall rows through BaseQuickAdapter, which inflates item_tv_wall and calls convert for
 * each item. Each row gets a first-style background for the top positions and a second-style one
 * after them, a round sender avatar, and the gift icon loaded by Glide. It also shows the sender
 * and receiver names, the gift name and the gift count prefixed with x.
 */
package com.live.android.erliaorio.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.fragment.tvwall.TvWallBean;
import com.live.android.erliaorio.utils.ImageUtil;

import java.util.List;

public class TvWallAdapter extends BaseQuickAdapter<TvWallBean, BaseViewHolder> {


    public TvWallAdapter(List<TvWallBean> data) {
        super(R.layout.item_tv_wall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TvWallBean item) {
        // Layout positions 0, 1 and 2 count as top rows; position 3 onward uses the second
        // background.
        if (helper.getLayoutPosition() <= 2) {
            helper.getView(R.id.rl).setBackground(mContext.getDrawable(R.drawable.shape_item_tv_wall_bg_first));
        } else {
            helper.getView(R.id.rl).setBackground(mContext.getDrawable(R.drawable.shape_item_tv_wall_bg_second));
        }
        ImageUtil.setCircleImage(item.getHead(), (ImageView)helper.getView(R.id.circle_view));
        Glide.with(mContext).load(item.getGiftIcon()).into((ImageView)helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_send, item.getName());
        helper.setText(R.id.tv_accept, item.getToName());
        helper.setText(R.id.tv_gift_name,item.getGiftName());
        helper.setText(R.id.tv_num,"x"+String.valueOf(item.getGiftNum()));

    }
}
