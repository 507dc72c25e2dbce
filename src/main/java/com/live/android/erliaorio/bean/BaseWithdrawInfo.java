package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * Serializable container for withdrawal data: a holder name, two payout account strings, an
 * opening bank, a phone number and a certification id. It also holds three separate long balances,
 * an int charge and a count kept as text. The class does no parsing or validation. Every field
 * starts at null or zero and changes only through its own setter, so callers decide how values are
 * filled and checked.
 */
public class BaseWithdrawInfo implements Serializable {
    private String name;
    private String alipay;
    private String bank;
    private String openingBank;
    /**
     * remainAmt, remainScore and remainGold are independent longs. Nothing here converts between
     * them or keeps them consistent.
     */
    private long remainAmt;
    private long remainScore;
    private long remainGold;
    private String phone;
    private String certificationId;
    /**
     * A plain int with no unit or range check, returned exactly as it was set.
     */
    private int serviceCharge;//手续费
    /**
     * Kept as a String rather than a number, so callers format or parse it themselves. It is null
     * until the setter runs.
     */
    private String currentWithDrawCount;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public long getRemainAmt() {
        return remainAmt;
    }

    public void setRemainAmt(long remainAmt) {
        this.remainAmt = remainAmt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCertificationId() {
        return certificationId;
    }

    public void setCertificationId(String certificationId) {
        this.certificationId = certificationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public long getRemainScore() {
        return remainScore;
    }

    public void setRemainScore(long remainScore) {
        this.remainScore = remainScore;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public long getRemainGold() {
        return remainGold;
    }

    public void setRemainGold(long remainGold) {
        this.remainGold = remainGold;
    }

    public int getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(int serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getCurrentWithDrawCount() {
        return currentWithDrawCount;
    }

    public void setCurrentWithDrawCount(String currentWithDrawCount) {
        this.currentWithDrawCount = currentWithDrawCount;
    }
}
