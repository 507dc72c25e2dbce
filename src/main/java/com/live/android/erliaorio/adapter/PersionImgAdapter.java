/*
 * Shows a list of photos as image tiles, loading each item's picture into the iv_img view of the
 * item_persion_img layout.
 */
package com.live.android.erliaorio.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.PhotoInfo;
import com.live.android.erliaorio.utils.DisplayUtils;

import java.util.List;

public class PersionImgAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    public PersionImgAdapter(List<PhotoInfo> photoInfoList) {
        super(R.layout.item_persion_img, photoInfoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoInfo item) {
        // Corners are rounded with an 8 dp radius, which DisplayUtils.dip2px converts to pixels
        // before Glide applies the transform.
        Glide.with(mContext).load(item.getPic()).apply(
                RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtils.dip2px(mContext, 8.0F))))
                .into((ImageView) helper.getView(R.id.iv_img));
    }
}
