/*
 * Holds a lazily created singleton whose public map stores ChoiceWishBean values by string key,
 * shared across the process.
 */
package com.live.android.erliaorio.utils;

import com.live.android.erliaorio.bean.ChoiceWishBean;

import java.util.HashMap;

public class MapUtil {
    private static MapUtil mapUtil;
    private MapUtil(){};
    public HashMap<String,ChoiceWishBean> mHashMap=new HashMap<String,ChoiceWishBean>();

    public static  MapUtil getInstance(){
        if(mapUtil==null){
            mapUtil=new MapUtil();
        }
        return mapUtil;

    }
}
