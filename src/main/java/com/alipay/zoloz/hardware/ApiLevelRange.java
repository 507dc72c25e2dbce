/*
 * Inclusive pair of API levels that can test whether a level falls inside it.
 */
package com.alipay.zoloz.hardware;

/**
 * A range of Android API levels, both ends included; the default 0 to 100 takes in every level.
 */
public class ApiLevelRange {
    private int minLevel = 0;
    private int maxLevel = 100;

    public ApiLevelRange() {
    }

    public ApiLevelRange(int minLevel, int maxLevel) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean contains(int apiLevel) {
        // Example: a range of (21, 23) contains 21 and 23 but not 24. If the minimum is above the
        // maximum, no level matches.
        return apiLevel >= minLevel && apiLevel <= maxLevel;
    }

    @Override
    public String toString() {
        return "ApiLevelRange{minLevel=" + minLevel + ", maxLevel=" + maxLevel + "}";
    }
}
