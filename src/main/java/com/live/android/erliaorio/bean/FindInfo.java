/*
 * Carries a greeting summary for the find screen: a rules text, greeting counts, a VIP prompt and
 * a countdown offset. It only stores and returns values. The countdown is relative: the end time
 * is the response time plus countDownTime, so the caller must keep the moment the response
 * arrived.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class FindInfo implements Serializable {

    /**
     * 谁喜欢我玩法说明（文本）
     */
    private String greetDesc;
    /**
     * 我对别人打招呼累计数（总招呼数）
     */
    private int addNums;
    /**
     * (接口返回时间加上countDownTime)时间点为每天凌晨5点，毫秒
     */
    private long countDownTime;
    /**
     * 4: "加更多VIP，可看谁和相识" 3: "下期VIP更多，还可看谁和相识" 2: "下期VIP更多，快充值吧" 1:
     * "加VIP，可看谁和相识"
     */
    private String limitDesc;
    /**
     * 总打招呼数量
     */
    private int nums;

    public String getGreetDesc() {
        return greetDesc;
    }

    public void setGreetDesc(String greetDesc) {
        this.greetDesc = greetDesc;
    }

    public int getAddNums() {
        return addNums;
    }

    public void setAddNums(int addNums) {
        this.addNums = addNums;
    }

    /**
     * Returns the raw offset in milliseconds, not a clock time; e.g. a response received at 23:00
     * with 21600000 gives 05:00 the next day.
     */
    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getLimitDesc() {
        return limitDesc;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
