/*
 * Wraps a banner list as one multi-type list item; getItemViewType always returns TYPE_BANNER,
 * which is 0, so every instance reports the same view type.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 附近列表的头部 banner，占列表第一项
 */
public class HomeBanner implements IMultiType, Serializable {
    public static final int TYPE_BANNER = 0;

    private List<BannerInfo> bannerInfoList;

    @Override
    public int getItemViewType() {
        return TYPE_BANNER;
    }

    public List<BannerInfo> getBannerInfoList() {
        return bannerInfoList;
    }

    public void setBannerInfoList(List<BannerInfo> bannerInfoList) {
        this.bannerInfoList = bannerInfoList;
    }
}
