/*
 * Holds one wish choice: an image url, an id, progress counters toward a target, a display text, a
 * price, a diamond value, and finished and click flags. Instances are built empty, or from url,
 * counts, text and id, with diamond as an optional extra. wishId, paygiftPrice and both flags can
 * only be set through setters.
 */
package com.live.android.erliaorio.bean;

/**
 * 首页 许下心愿 第一步选择
 */
public class ChoiceWishBean {
    /**
     * Set only by the six-argument constructor or by setDiamond. The five-argument constructor
     * leaves it at 0.
     */
    private int diamond;
    private String url;
    private long id;

    /**
     * 在心愿列表的id
     */
    private long wishId;

    private long paygiftPrice;

    /**
     * 该心愿当前已收集的礼物数量
     */
    private int currentNum;
    /**
     * 该心愿总共要收集的礼物数量
     */
    private int maxNum;
    /**
     * 礼物显示的数量
     */
    private String txt;
    /**
     * true为心愿达成的了，false为未达成
     */
    private boolean isFinish;
    /**
     * 是否点击事件
     */
    private boolean isClick;

    public long getWishId() {
        return wishId;
    }

    public void setWishId(long wishId) {
        this.wishId = wishId;
    }

    public long getPaygiftPrice() {
        return paygiftPrice;
    }

    public void setPaygiftPrice(long paygiftPrice) {
        this.paygiftPrice = paygiftPrice;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public ChoiceWishBean() {

    }

    /**
     * Leaves diamond, wishId, paygiftPrice and both flags at their defaults. For example, new
     * ChoiceWishBean(u, 2, 5, t, 9) gives currentNum 2, maxNum 5, id 9, diamond 0 and isFinish
     * false.
     */
    public ChoiceWishBean(String url, int currentNum, int maxNum, String txt, long id) {
        this.url = url;
        this.id = id;
        this.currentNum = currentNum;
        this.maxNum = maxNum;
        this.txt = txt;
    }

    /**
     * Same as the five-argument form, plus diamond. Neither constructor checks currentNum against
     * maxNum or sets isFinish from them, so callers must keep those values consistent.
     */
    public ChoiceWishBean(String url, int currentNum, int maxNum, String txt, long id, int diamond) {
        this.diamond = diamond;
        this.url = url;
        this.id = id;
        this.currentNum = currentNum;
        this.maxNum = maxNum;
        this.txt = txt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
