/*
 * Fixed per-build answers about which app variant this is and which distribution channel it was
 * packaged for. The app-variant checks return constants. The channel checks read the channel from
 * CommTool or ChannelReader and match markers in the channel string.
 */
package com.live.android.erliaorio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.packer.channel.reader.ChannelReader;

public class MJBUtil{

    private static final String HUANGGUA_APP = "os.imlive.youliao";
    private static final String AP_APP = "com.anhei.vp";
    private static final String YY_FEMALE_GROUP_CHANNEL_PREFIX="YY_GH_W";
    private static final String YY_MALE_GROUP_CHANNEL_PREFIX="YY_GH_M";

    /**
     * Constant flags: only isHuangGuaApp returns true here, so every check that ANDs with another
     * variant flag is always false.
     */
    public static boolean isTYApp() {
        return false;
    }
    public static boolean isHuangGuaApp() {
        return true;
    }


    public static boolean isHPApp() {
        return false;
    }

    public static boolean isAPAPP() {
        return false;
    }

    public static boolean isMSApp() {
        return false;
    }


    /**
     * Uses the application context, so it can be called without a Context argument.
     */
    public static boolean isMSChannel() {
        return CommTool.getChannel(ErliaoApplication.getInstance()).contains("MS");
    }


    public static boolean isCloseVideoBackground(Context context) {
        return true;
    }

    public static boolean isXiangBangApp() {
        return false;
    }


    public static boolean isXiangZhiApp() {
        return false;
    }


    public static boolean isXiangYuanApp() {
        return false;
    }


    public static boolean isHuaXinApp() {
        return false;
    }

    public static boolean isYYApp() {
        return false;
    }

    public static boolean isYYSDChannel(){
        return CommTool.getChannel(ErliaoApplication.getInstance()).contains("YY_SD");
    }

    /**
     * YY 应用的 QQ 渠道
     * @return
     */
    public static boolean isYYQQChannel(Context context){
        // Because isYYApp returns false, this is false whatever the channel is.
        return isYYApp()&&CommTool.getChannel(context).contains("YY_QQ");
    }

    public static boolean isErliaoApp() {
        return false;
    }



    public static boolean isErliaoKSChannel() {
        return isErliaoApp()&&CommTool.getChannel(ErliaoApplication.getInstance()).contains("KS");
    }

    /**
     * 判断是否存在QQ 渠道
     * @param context
     * @return
     */
    public static boolean isQQChannel(Context context){
        return CommTool.getChannel(context).contains("QQ");
    }


    /**
     * 是否为 INVITE 渠道
     * @param context
     * @return
     */
    public static boolean isINVITEChannel(Context context){
        return CommTool.getChannel(context).contains("INVITE");
    }

    /**
     * 是否为YY女生分组渠道
     * @param context
     * @return
     */
    public static boolean isYYFemaleGroupChannel(Context context){
        // Prefix match, so a channel that only contains the female group prefix somewhere later
        // does not count.
        String channel = CommTool.getChannel(context);
        return isYYApp()&&channel.startsWith(YY_FEMALE_GROUP_CHANNEL_PREFIX);
    }

    /**
     * 是否为YY分组渠道
     * @param context
     * @return
     */
    public static boolean isYYGroupChannel(Context context){
        String channel = CommTool.getChannel(context);
        return isYYApp()&&(channel.startsWith(YY_FEMALE_GROUP_CHANNEL_PREFIX)||channel.startsWith(YY_MALE_GROUP_CHANNEL_PREFIX));
    }

    /**
     * 取所属渠道名称
     *
     * @param context
     * @return 渠道名称
     */
    public static String getChannelName(Context context) {
        String channel = CommTool.getChannel(context);
        // A null or empty channel falls back to the default channel name.
        if (TextUtils.isEmpty(channel) || !channel.equals(CommTool.getChannel(context))) {
            channel = "HG_SD";
        }
        return channel;
    }

    public static boolean isHualianApp() {
        return false;
    }

    public static String getChannel(){
        return ChannelReader.getChannel(ErliaoApplication.getInstance());
    }

    /***
     * 所有官方渠道来源
     *
     * @param context
     * @return
     */

    public static boolean isForMarket(Context context) {
        // Matches substrings, so any channel containing one of these markers counts, e.g. a name
        // with MI anywhere in it.
        String channel = MJBUtil.getChannelName(context);
        return channel.contains("QQ") || channel.contains("VIVO") || channel.contains("OPPO") || channel.contains("MI") || channel.contains("HW") || channel.contains("YY_SD") || channel.contains("FL_SD") || channel.contains("HX_SD");
    }

    public static boolean isYouNiApp() {
        return false;
    }

}
