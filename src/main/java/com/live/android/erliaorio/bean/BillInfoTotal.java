package com.live.android.erliaorio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Monthly bill summary. The totals are read-only, and the list of per-day entries can be replaced
 * through setDayBillRes.
 */
public class BillInfoTotal implements Serializable {

    private String monthStr = "";
    private int monthInt;
    private int totalValue;
    private double totalRedpacketAmt;
    /**
     * Null until setDayBillRes is called, so callers that iterate it must check for null first.
     */
    private List<DayBillRes> dayBillRes;

    public List<DayBillRes> getDayBillRes() {
        return dayBillRes;
    }

    public void setDayBillRes(List<DayBillRes> dayBillRes) {
        this.dayBillRes = dayBillRes;
    }

    public int getMonthInt() {
        return monthInt;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public double getTotalRedpacketAmt() {
        return totalRedpacketAmt;
    }

    public int getTotalValue() {
        return totalValue;
    }

    /**
     * Per-day row with public fields. Its strings start null, and dayInt is held as a String.
     */
    public static class DayBillRes implements Serializable {
        public String dayStr;
        public String dayInt;
        public int totalValue;
        public int totalRedpacketAmt;
    }
}
