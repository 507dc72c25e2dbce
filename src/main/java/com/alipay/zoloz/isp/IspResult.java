/*
 * Carries a needSet flag plus an exposure time and an ISO value, behind getters only. With no
 * setters or constructor, the fields stay at false and 0 through normal access. toString prints
 * all three.
 */
package com.alipay.zoloz.isp;

public class IspResult {
    private boolean needSet;

    private long exposureTime;

    private int iso;

    public boolean isNeedSet() {
        return needSet;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public int getIso() {
        return iso;
    }

    @Override
    public String toString() {
        return "IspResult{needSet=" + needSet + ", exposureTime=" + exposureTime + ", iso=" + iso
            + '}';
    }
}
