/*
 * Holds one user's full profile as flat fields with a getter and setter each: identity, head
 * images, personal details, balances, counters, several int switches, a voice signature with its
 * length, free-text profile attributes, two price strings and a list of purpose tags. Every
 * accessor stores or returns its value unchanged. Ints and longs that were never set read as 0,
 * and strings and the list read as null. Nothing ties the fields together, so a change to one
 * never updates another.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户基本资料
 */
public class UserBaseInfo implements Serializable {
    /**
     * uid and shortId are separate longs; setting one never updates the other, and nothing here
     * checks that they refer to the same user.
     */
    private long uid;
    private long shortId;//展示用短 ID
    private String name;
    /**
     * head and headHD are independent strings; either can be null while the other is set.
     */
    private String head;
    private String headHD;//高清头像
    /**
     * An unset gender reads as 0, which is neither value the comment lists.
     */
    private int gender;//1 男 2 女
    /**
     * age and birthday are stored separately; age is not derived from birthday here, so the two
     * can disagree.
     */
    private int age;
    private String birthday;
    /**
     * starSign is an int code with no values defined in this class.
     */
    private int starSign;
    private String city;
    private String about;
    private int status;//在线状态
    private String number;//手机号
    private int userType;
    /**
     * jewel and freeJewel are separate ints; nothing here sums them or keeps either one
     * non-negative.
     */
    private int jewel;//钻石
    private int freeJewel;//免费钻石
    /**
     * Counters are plain ints with no bounds; nothing here adjusts one when another changes.
     */
    private int fansNum;
    private int followNum;
    /**
     * authenticate and certifyState both use 1 according to their comments, but they are distinct
     * fields and may differ.
     */
    private int authenticate;//1 已认证
    private int anchorLevel;
    private int certifyState;//1 已实名
    /**
     * doNotDisturb, informVoice, informShake and searchSwitch are int switches; this class gives
     * no meaning to their values beyond storing them.
     */
    private int doNotDisturb;//免打扰
    private int informVoice;//消息提示音
    private int informShake;//消息震动
    private int searchSwitch;//搜索入口
    /**
     * An unset weChatIdState reads as 0, the state the comment marks, so a missing value looks the
     * same as not set.
     */
    private int weChatIdState;//0 未设置微信
    private String voice;//语音签名
    /**
     * second is stored apart from voice; nothing here checks that it matches the clip or is zero
     * when voice is null.
     */
    private int second;//语音签名时长(秒)
    /**
     * height through hip are strings, not numbers, so any comparison or arithmetic on them needs
     * parsing first.
     */
    private String height;
    private String job;
    private String emotion;
    private String salary;
    private String bust;
    private String waist;
    private String hip;
    private String canSex;//是否约会
    private String kind;//类型
    /**
     * wechat and qq hold contact text as given; weChatIdState is kept separately and is not
     * derived from wechat.
     */
    private String wechat;
    private String qq;
    /**
     * Both prices are display strings; this class does no formatting or parsing of them.
     */
    private String voicePriceStr;
    private String videoPriceStr;
    /**
     * The getter returns the stored list reference, so adding or removing tags through it changes
     * this profile.
     */
    private List<TagsBean> purPoseListIds;//交友目的

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getShortId() {
        return shortId;
    }

    public void setShortId(long shortId) {
        this.shortId = shortId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHeadHD() {
        return headHD;
    }

    public void setHeadHD(String headHD) {
        this.headHD = headHD;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getStarSign() {
        return starSign;
    }

    public void setStarSign(int starSign) {
        this.starSign = starSign;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getJewel() {
        return jewel;
    }

    public void setJewel(int jewel) {
        this.jewel = jewel;
    }

    public int getFreeJewel() {
        return freeJewel;
    }

    public void setFreeJewel(int freeJewel) {
        this.freeJewel = freeJewel;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public void setAuthenticate(int authenticate) {
        this.authenticate = authenticate;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getCertifyState() {
        return certifyState;
    }

    public void setCertifyState(int certifyState) {
        this.certifyState = certifyState;
    }

    public int getDoNotDisturb() {
        return doNotDisturb;
    }

    public void setDoNotDisturb(int doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }

    public int getInformVoice() {
        return informVoice;
    }

    public void setInformVoice(int informVoice) {
        this.informVoice = informVoice;
    }

    public int getInformShake() {
        return informShake;
    }

    public void setInformShake(int informShake) {
        this.informShake = informShake;
    }

    public int getSearchSwitch() {
        return searchSwitch;
    }

    public void setSearchSwitch(int searchSwitch) {
        this.searchSwitch = searchSwitch;
    }

    public int getWeChatIdState() {
        return weChatIdState;
    }

    public void setWeChatIdState(int weChatIdState) {
        this.weChatIdState = weChatIdState;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getHip() {
        return hip;
    }

    public void setHip(String hip) {
        this.hip = hip;
    }

    public String getCanSex() {
        return canSex;
    }

    public void setCanSex(String canSex) {
        this.canSex = canSex;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getVoicePriceStr() {
        return voicePriceStr;
    }

    public void setVoicePriceStr(String voicePriceStr) {
        this.voicePriceStr = voicePriceStr;
    }

    public String getVideoPriceStr() {
        return videoPriceStr;
    }

    public void setVideoPriceStr(String videoPriceStr) {
        this.videoPriceStr = videoPriceStr;
    }

    public List<TagsBean> getPurPoseListIds() {
        return purPoseListIds;
    }

    public void setPurPoseListIds(List<TagsBean> purPoseListIds) {
        this.purPoseListIds = purPoseListIds;
    }
}
