package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * Bill entry with getters only: there are no setters and no constructor logic. The fields can
 * differ from their defaults only if they are written directly. The string fields start empty
 * rather than null.
 */
public class BillInfo implements Serializable {
    private String icon = "";
    private long id;
    private String desc = "";
    private long tradeTime;
    private int cost;//收入大于0，支出小于0
    private int auditFlag;//审核标识。为1则需审核中
    private String remark = "";//备注信息
    /**
     * A double, while cost is an int, so any sum combining the two needs an explicit conversion.
     */
    private double redpacketAmt;

    public int getCost() {
        return cost;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getAuditFlag() {
        return auditFlag;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public double getRedpacketAmt() {
        return redpacketAmt;
    }
}
