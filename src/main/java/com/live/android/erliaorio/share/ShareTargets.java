package com.live.android.erliaorio.share;

/**
 * @Package com.live.android.erliaorio.share
 * @作用 微信好友分享	 微信朋友圈分享	 微博分享	 QQ分享	 QQ空间分享
 */
public class ShareTargets {

    /**
     * Each value is a share-channel key string; the constants are static but not final, so any
     * code can reassign them at runtime.
     */
    public static String wechatShare = "wechat";//微信好友分享
    public static String wechatMomentsShare = "pengyouquan";//微信朋友圈分享
    public static String weiboShare = "weibo";//微博分享
    public static String qqShare = "qq";//QQ分享
    public static String qqZoneShare = "qqzone";//QQ空间分享


}
