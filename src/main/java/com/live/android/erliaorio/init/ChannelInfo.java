/*
 * Holds the app's distribution channel name, read once through CommTool from the application
 * instance when the class is first loaded.
 */
package com.live.android.erliaorio.init;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.utils.CommTool;

/**
 * 渠道信息
 */

public class ChannelInfo {
    public final static String channelName = CommTool.getChannel(ErliaoApplication.getInstance());
}
