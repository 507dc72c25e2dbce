/*
 * Sets up the Umeng SDK in two stages with the channel name from ChannelInfo. preInit always runs
 * and, outside the main process, completes full init at once, leaving the main process to call
 * init itself later.
 */
package com.live.android.erliaorio.init;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

public class UmengInitializer {
    private static final String tag = "if";

    /**
     * 预初始化友盟，非主进程时直接完成初始化
     */
    public static void preInit(Context context){
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY",ChannelInfo.channelName);
        if (!isMainProcess(context)) {
            init(context);
        }
    }

    /**
     * 初始化友盟
     */
    public static void init(Context context){
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY",ChannelInfo.channelName,UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_PUSH_SECRET");
    }


    /**
     * 是否是主进程
     */
    public static boolean isMainProcess(Context context){
        return UMUtils.isMainProgress(context);
    }
}
