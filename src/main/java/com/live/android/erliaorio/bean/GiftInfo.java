/*
 * Describes a gift as listed for sale or sending: type, money value, price as a number and as
 * text, a count and unit, experience, a tag with colour and tag id, an isMore flag, and the same
 * GIF and icon display fields as GiftEntity. Most members are plain getter and setter pairs.
 * starUserName, giftDesc1, giftDesc2 and giftTagColor have getters only, so they cannot be changed
 * through this class's methods. The one method with logic is getGiftDesc, which joins the two
 * description parts.
 */
package com.live.android.erliaorio.bean;

import com.live.android.erliaorio.utils.StringUtils;

import java.io.Serializable;

public class GiftInfo implements Serializable {
    /**
     * Read-only here. It has a getter and no setter.
     */
    private String starUserName;
    /**
     * type 礼物的type
     */
    private int type;
    /**
     * value 礼物的value
     */
    private int moneyValue;
    /**
     * GIF图播放时长，单位秒， 但是不保证有此字段
     */
    private int gifTime;
    /**
     * GIF图宽度，单位像素
     */
    private int gifWidth;
    /**
     * code 礼物的id
     */
    private int giftCode;
    /**
     * GIF图Url
     */
    private String gifUrl;
    /**
     * giftIcon 动效播放前，礼物图
     */
    private String giftIcon;
    /**
     * No method returns this field; getGiftDesc builds its text from giftDesc1 and giftDesc2
     * instead.
     */
    private String giftDesc;
    private String giftDesc1;
    private String giftDesc2;
    /**
     * exp 礼物提供的经验值
     */
    private int exp;
    /**
     * Read through getGiftTagColor only. The class does not convert it; callers decide how to
     * apply it.
     */
    private int giftTagColor;
    private int gifHeight;
    private String giftName;
    private String giftTag;
    /**
     * 礼物标签id，等于0显示什么 大于1 显示热门 大于2 显示5折 以此类推
     */
    private int giftType;
    /**
     * true 表示“更多”，否则只是礼物
     */
    private int isMore;

    private String unit;

    /**
     * Count and the unit text beside it, e.g. how many of the gift are chosen. Neither field is
     * checked against the other.
     */
    private int num;
    /**
     * Text form of the price. It is not derived from price or the other way round, so both must be
     * set when either changes.
     */
    private String priceStr;

    private int price;


    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getGiftDesc1() {
        return giftDesc1;
    }

    public String getGiftDesc2() {
        return giftDesc2;
    }

    /**
     * Joins giftDesc1 and giftDesc2, turning a null or blank part into "". For example, "Hot" and
     * null gives "Hot", and null with "x2" gives "x2". Both blank gives "", never null.
     */
    public String getGiftDesc() {
        StringBuffer sb = new StringBuffer();
        sb.append(StringUtils.isBlank(giftDesc1) ? "" : giftDesc1).append((StringUtils.isBlank(giftDesc2) ? "" : giftDesc2));
        return sb.toString();
    }

    public int getGiftTagColor() {
        return giftTagColor;
    }

    public String getStarUserName() {
        return starUserName;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getGifHeight() {
        return gifHeight;
    }

    public void setGifHeight(int gifHeight) {
        this.gifHeight = gifHeight;
    }

    public int getGifTime() {
        return gifTime;
    }

    public void setGifTime(int gifTime) {
        this.gifTime = gifTime;
    }

    public int getGifWidth() {
        return gifWidth;
    }

    public void setGifWidth(int gifWidth) {
        this.gifWidth = gifWidth;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public int getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(int giftCode) {
        this.giftCode = giftCode;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftTag() {
        return giftTag;
    }

    public void setGiftTag(String giftTag) {
        this.giftTag = giftTag;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public int getMoneyValue() {
        return moneyValue;
    }

    public void setMoneyValue(int moneyValue) {
        this.moneyValue = moneyValue;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
