/*
 * Defines the call-record chat message sent through the RongCloud IM library under the tag
 * "APP:CallMsg", which is counted and persisted. obtain builds one from the caller and callee ids,
 * a call id, the text each side sees and a score. encode turns the six fields plus optional user
 * info into UTF-8 JSON, and the byte[] constructor reads that JSON back. writeToParcel and the
 * Parcel constructor copy the same six fields, and both must keep one field order.
 */
package com.live.android.erliaorio.im.custom;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义通话记录消息
 *
 */
@MessageTag(value = "APP:CallMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CallCustomMessage extends MessageContent {

    /**
     * The ids default to 0 and the strings to null whenever a source leaves them out.
     */
    private long fromUid;
    private long toUid;
    private long callId;
    private String fromContent;
    private String toContent;
    private String score;

    /**
     * Fills every field through its setter; no value is checked, so null texts or score pass
     * straight through.
     */
    public static CallCustomMessage obtain(long fromUid, long toUid, long callId, String fromContent, String toContent, String score) {
        CallCustomMessage model = new CallCustomMessage();
        model.setFromUid(fromUid);
        model.setToUid(toUid);
        model.setCallId(callId);
        model.setFromContent(fromContent);
        model.setToContent(toContent);
        model.setScore(score);
        return model;
    }

    public CallCustomMessage() {
    }

    /**
     * Rebuilds a message from encode's output; on null data or a failed UTF-8 decode it logs and
     * returns, leaving every field at its default.
     */
    public CallCustomMessage(byte[] data) {

        if (data == null) {
            RLog.e("融云", "data is null ");
            return;
        }

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("融云", "UnsupportedEncodingException ", e);
        }

        if (jsonStr == null) {
            Log.e("融云", "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is applied only if present, so a payload without "score" leaves score null
            // instead of failing.
            if (jsonObj.has("fromUid")) {
                setFromUid(jsonObj.optLong("fromUid"));
            }
            if (jsonObj.has("toUid")) {
                setToUid(jsonObj.optLong("toUid"));
            }
            if (jsonObj.has("callId")) {
                setCallId(jsonObj.optLong("callId"));
            }
            if (jsonObj.has("fromContent")) {
                setFromContent(jsonObj.optString("fromContent"));
            }
            if (jsonObj.has("toContent")) {
                setToContent(jsonObj.optString("toContent"));
            }
            if (jsonObj.has("score")) {
                setScore(jsonObj.optString("score"));
            }
        } catch (JSONException e) {
            // Malformed JSON makes the JSONObject constructor throw before any setter runs, so no
            // field is set.
            RLog.e("融云", "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {

        // All six fields are written even when null; "user" is added only when the base class has
        // user info.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("fromUid", getFromUid());
            jsonObj.put("toUid", getToUid());
            jsonObj.put("callId", getCallId());
            jsonObj.put("fromContent", getFromContent());
            jsonObj.put("toContent", getToContent());
            jsonObj.put("score", getScore());
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            RLog.e("融云", "JSONException " + e.getMessage());
        }

        try {
            // null is returned only when UTF-8 encoding is unavailable.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("融云", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Reads three longs and then three strings, the exact order writeToParcel writes them;
     * reordering one side alone shifts values into the wrong fields.
     */
    public CallCustomMessage(Parcel in) {
        setFromUid(ParcelUtils.readLongFromParcel(in));
        setToUid(ParcelUtils.readLongFromParcel(in));
        setCallId(ParcelUtils.readLongFromParcel(in));
        setFromContent(ParcelUtils.readFromParcel(in));
        setToContent(ParcelUtils.readFromParcel(in));
        setScore(ParcelUtils.readFromParcel(in));
    }

    /**
     * Lets Android rebuild instances from a Parcel; createFromParcel goes through the Parcel
     * constructor.
     */
    public static final Creator<CallCustomMessage> CREATOR = new Creator<CallCustomMessage>() {

        @Override
        public CallCustomMessage createFromParcel(Parcel source) {
            return new CallCustomMessage(source);
        }

        @Override
        public CallCustomMessage[] newArray(int size) {
            return new CallCustomMessage[size];
        }
    };

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }


    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }


    public String getFromContent() {
        return fromContent;
    }

    public void setFromContent(String fromContent) {
        this.fromContent = fromContent;
    }

    public String getToContent() {
        return toContent;
    }

    public void setToContent(String toContent) {
        this.toContent = toContent;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so this is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: fromUid, toUid, callId, then fromContent,
        // toContent and score.
        ParcelUtils.writeToParcel(dest, getFromUid());
        ParcelUtils.writeToParcel(dest, getToUid());
        ParcelUtils.writeToParcel(dest, getCallId());
        ParcelUtils.writeToParcel(dest, getFromContent());
        ParcelUtils.writeToParcel(dest, getToContent());
        ParcelUtils.writeToParcel(dest, getScore());
    }
}
