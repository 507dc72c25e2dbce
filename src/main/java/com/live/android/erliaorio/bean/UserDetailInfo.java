/*
 * Aggregates one user's detail response: login key, IM connection settings, a nested
 * UserAnchorInfo and UserBaseInfo, photo and gift lists, relationship flags, audit flags, counters
 * and several link strings. Most members are plain accessors. parseImSetting builds the IM
 * settings from a JSONObject, and the photo and gift list getters create empty lists on first read
 * instead of returning null. Fields are declared in scattered places among the methods, which Java
 * permits. For Java serialization to succeed, each object held here must itself be serializable at
 * runtime.
 */
package com.live.android.erliaorio.bean;

import com.live.android.erliaorio.im.RcIMInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserDetailInfo implements Serializable{
    private String loginKey;//登录key
    private ImConnectInfo imSetting;
    private UserAnchorInfo anchor;//主播信息
    private boolean pullblackFlag;//是否被指定对象拉黑标志位
    private boolean ask;
    private boolean followFlag;//用户是否被关注
    private UserBaseInfo user;
    private List<PhotoInfo> photeList;
    private List<UserGiftInfo> giftList;
    private int anchorStatus;//主播状态
    // 认证
    private boolean auchorAudit;
    private String auchorAuditText;
    // 收益入口
    private int earningShow;
    private boolean newComerCardFlag;//提示打招呼体验卡使用
    private String showNew;//展示new图标
    /**
     * guardTime is a long, so it keeps values beyond the int range.
     */
    private  long guardTime;
    private String inviteUrl;

    /**
     * auditHead, auditName and auditAbout are declared just below these accessors; each is an
     * independent boolean that defaults to false.
     */
    public boolean isAuditHead() {
        return auditHead;
    }

    public void setAuditHead(boolean auditHead) {
        this.auditHead = auditHead;
    }

    public boolean isAuditName() {
        return auditName;
    }

    public void setAuditName(boolean auditName) {
        this.auditName = auditName;
    }

    public boolean isAuditAbout() {
        return auditAbout;
    }

    public void setAuditAbout(boolean auditAbout) {
        this.auditAbout = auditAbout;
    }

    private boolean auditHead;
    private boolean auditName;
    private boolean auditAbout;
    public String getAuchorAuditText() {
        return auchorAuditText;
    }

    public void setAuchorAuditText(String auchorAuditText) {
        this.auchorAuditText = auchorAuditText;
    }

    public boolean isAuchorAudit() {
        return auchorAudit;
    }

    public void setAuchorAudit(boolean auchorAudit) {
        this.auchorAudit = auchorAudit;
    }

    /**
     * odooInfoVO is declared right after this pair; the getter returns the stored object or null.
     */
    public OdooInfoVO getOdooInfoVO() {
        return odooInfoVO;
    }

    public void setOdooInfoVO(OdooInfoVO odooInfoVO) {
        this.odooInfoVO = odooInfoVO;
    }

    private OdooInfoVO odooInfoVO;
    public long getGuardTime() {
        return guardTime;
    }

    public void setGuardTime(long guardTime) {
        this.guardTime = guardTime;
    }

    /**
     * inviteInfoVO and rcIMInfo hold nested objects as given, and their getters return those same
     * instances, so changes made through them affect this object.
     */
    private InviteInfo inviteInfoVO;//邀请信息
    private RcIMInfo rcIMInfo;//融云信息
    private int everydayGift;

    public InviteInfo getInviteInfoVO() {
        return inviteInfoVO;
    }

    public void setInviteInfoVO(InviteInfo inviteInfoVO) {
        this.inviteInfoVO = inviteInfoVO;
    }

    public RcIMInfo getRcIMInfo() {
        return rcIMInfo;
    }

    public void setRcIMInfo(RcIMInfo rcIMInfo) {
        this.rcIMInfo = rcIMInfo;
    }

    public int getEverydayGift() {
        return everydayGift;
    }

    public void setEverydayGift(int everydayGift) {
        this.everydayGift = everydayGift;
    }

    private IntimacyInfo intimacyInfo;

    public IntimacyInfo getIntimacyInfo() {
        return intimacyInfo;
    }

    public void setIntimacyInfo(IntimacyInfo intimacyInfo) {
        this.intimacyInfo = intimacyInfo;
    }

    private String friendPriceStr ;//好友价格
    private int friendFlag;//0：非好友 1：好友
    private int inviteSwitch;//是否能填上级邀请码

    public String getFriendPriceStr() {
        return friendPriceStr;
    }

    public void setFriendPriceStr(String friendPriceStr) {
        this.friendPriceStr = friendPriceStr;
    }

    public int getFriendFlag() {
        return friendFlag;
    }

    public void setFriendFlag(int friendFlag) {
        this.friendFlag = friendFlag;
    }

    public int getInviteSwitch() {
        return inviteSwitch;
    }

    public void setInviteSwitch(int inviteSwitch) {
        this.inviteSwitch = inviteSwitch;
    }

    // 每日任务提示
    private String everydayTaskHint;


    public String getEverydayTaskHint() {
        return everydayTaskHint;
    }

    public void setEverydayTaskHint(String everydayTaskHint) {
        this.everydayTaskHint = everydayTaskHint;
    }

    // 限时优惠
    private boolean limitTimeDiscounts;

    public void setNewComerCardFlag(boolean newComerCardFlag) {
        this.newComerCardFlag = newComerCardFlag;
    }

    /**
     * Uses a get prefix although it returns a boolean. loveWallSwitch is declared below and is
     * false until set.
     */
    public boolean getLoveWallSwitch() {
        return loveWallSwitch;
    }

    public void setLoveWallSwitch(boolean loveWallSwitch) {
        this.loveWallSwitch = loveWallSwitch;
    }

    // 心愿墙开关
    private boolean loveWallSwitch;

    public boolean isLimitTimeDiscounts() {
        return limitTimeDiscounts;
    }

    public void setLimitTimeDiscounts(boolean limitTimeDiscounts) {
        this.limitTimeDiscounts = limitTimeDiscounts;
    }

    /**
     * newVisitNum and newFansNum are plain ints. Nothing here resets them, so a count stays as
     * received until a setter runs.
     */
    private  int newVisitNum;//最新访客数目
    public int getNewVisitNum() {
        return newVisitNum;
    }

    public void setNewVisitNum(int newVisitNum) {
        this.newVisitNum = newVisitNum;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public boolean isNewComerCardFlag() {
        return newComerCardFlag;
    }

    public String getShowNew() {
        return showNew;
    }

    public void setShowNew(String showNew) {
        this.showNew = showNew;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getConsortiaUrl() {
        return consortiaUrl;
    }

    public void setConsortiaUrl(String consortiaUrl) {
        this.consortiaUrl = consortiaUrl;
    }

    private String consortiaUrl;
    // 新增粉丝
    private  int newFansNum;

    public int getNewFansNum() {
        return newFansNum;
    }

    public void setNewFansNum(int newFansNum) {
        this.newFansNum = newFansNum;
    }

    public UserAnchorInfo getAnchor() {
        return anchor;
    }

    public void setAnchor(UserAnchorInfo anchor) {
        this.anchor = anchor;
    }

    public boolean isAsk() {
        return ask;
    }

    public void setAsk(boolean ask) {
        this.ask = ask;
    }

    public ImConnectInfo getImSetting() {
        return imSetting;
    }

    public void setImSetting(ImConnectInfo imSetting) {
        this.imSetting = imSetting;
    }

    /**
     * Returns loginKey as stored: null until a value is set or deserialized.
     */
    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public UserBaseInfo getUser() {
        return user;
    }

    public void setUser(UserBaseInfo user) {
        this.user = user;
    }

    /**
     * Never returns null: a missing photo list is replaced by an empty ArrayList kept in the
     * field, so additions through the returned list persist. After setPhoteList(null), the next
     * read creates a fresh empty list.
     */
    public List<PhotoInfo> getPhoteList() {
        if (photeList == null) {
            photeList = new ArrayList<>();
        }
        return photeList;
    }


    public void setPhoteList(List<PhotoInfo> photeList) {
        this.photeList = photeList;
    }

    public boolean isPullblackFlag() {
        return pullblackFlag;
    }

    public void setPullblackFlag(boolean pullblackFlag) {
        this.pullblackFlag = pullblackFlag;
    }


    public boolean isFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }

    /**
     * Applies the same lazy creation as getPhoteList to giftList.
     */
    public List<UserGiftInfo> getGiftList() {
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        return giftList;
    }

    public void setGiftList(List<UserGiftInfo> giftList) {
        this.giftList = giftList;
    }

    /**
     * With a null argument, imSetting is left as it was. Otherwise a new ImConnectInfo is stored
     * before parseInfo runs, so an exception from parsing is swallowed and imSetting keeps that
     * new instance with whatever parseInfo had filled, not the previous value.
     */
    public void parseImSetting(JSONObject object) {
        if (object != null) {
            try {
                imSetting = new ImConnectInfo();
                imSetting.parseInfo(object);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Nothing in this class assigns weChatIdState or earningShow, so both getters return what
     * deserialization wrote, or 0.
     */
    public int getWeChatIdState() {
        return weChatIdState;
    }

    public int getEarningShow() {
        return earningShow;
    }

    private int weChatIdState;
    /**
     * verify_status, declared below, keeps the underscore in its accessor names. UserAnchorInfo
     * has a field of the same name, and the two are separate values.
     */
    public int getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    private int verify_status;
}
