package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;

import com.chuanglan.shanyan_sdk.utils.LogUtils;

import org.json.JSONObject;

/**
 * Collects the outcome of every SDK step (process, type, status, timings) as one JSON line in the
 * SDK log. Nothing is sent off the device.
 */
public class ReportSender {
    private static volatile ReportSender instance;
    private Context context;
    private String appId;

    public static ReportSender getInstance() {
        if (instance == null) {
            synchronized (ReportSender.class) {
                if (instance == null) {
                    instance = new ReportSender();
                }
            }
        }
        return instance;
    }

    public void setup(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void reportResult(int code, String operator, int processName, String processType, String status,
                             String message, String timeStamp, long startTime, long authTime,
                             String innerCode, String innerDesc, boolean fromInit, boolean isTimeStamps) {
        try {
            JSONObject json = new JSONObject();
            json.put("appId", appId);
            json.put("code", code);
            json.put("operator", operator);
            json.put("processName", processName);
            json.put("processType", processType);
            json.put("status", status);
            json.put("message", message);
            json.put("timeStamp", timeStamp);
            json.put("startTime", startTime);
            json.put("authTime", authTime);
            json.put("innerCode", innerCode);
            json.put("innerDesc", innerDesc);
            json.put("fromInit", fromInit);
            LogUtils.logDebug("ReportShanYanLogger", json.toString());
        } catch (Exception e) {
            LogUtils.logError("ExceptionShanYanTask", "reportResult--Exception_e=" + e);
        }
    }
}
