/*
 * Carries a text line with a name, a call id, a sender uid and a message id as a custom chat
 * message whose NONE flag means the IM library neither counts nor stores it. encode() and the
 * byte[] constructor convert between the object and a UTF-8 JSON object keyed by the field names,
 * plus "user" when user info is attached. writeToParcel and the Parcel constructor, reached
 * through CREATOR, move the five fields in one fixed order, so both sides must change together.
 * obtain() sets all five fields at once for outgoing messages.
 */
package com.live.android.erliaorio.im.custom;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "APP:RoomTextMsg", flag = MessageTag.NONE)
public class RoomTextCustomMessage extends MessageContent {


    /**
     * The two strings stay null and the three longs stay 0 when obtain(), the JSON or a parcel
     * does not supply them.
     */
    private String content;
    private String name;
    private long callId;
    private long fromUid;
    private long msgId;

    public static RoomTextCustomMessage obtain(String content, String name, long callId,long fromUid, long msgId) {
        RoomTextCustomMessage model = new RoomTextCustomMessage();
        model.content = content;
        model.name = name;
        model.callId = callId;
        model.fromUid = fromUid;
        model.msgId = msgId;
        return model;
    }

    public RoomTextCustomMessage() {
    }

    /**
     * Each key is read only if present, so missing keys keep the defaults; null data, an
     * unsupported charset or malformed JSON are logged and leave every field at its default.
     */
    public RoomTextCustomMessage(byte[] data) {
        if (data == null) {
            RLog.e("融云", "data is null ");
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            Log.e("融云", "UnsupportedEncodingException ", e1);
        }

        if (jsonStr == null) {
            Log.e("融云", "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("name")) {
                setName(jsonObj.optString("name"));
            }
            if (jsonObj.has("callId")) {
                // optLong coerces numeric strings: {"content":"hi","callId":"12"} yields content
                // "hi", callId 12, name null and the other two longs 0.
                setCallId(jsonObj.optLong("callId"));
            }
            if (jsonObj.has("fromUid")) {
                setFromUid(jsonObj.optLong("fromUid"));
            }
            if (jsonObj.has("msgId")) {
                setMsgId(jsonObj.optLong("msgId"));
            }


        } catch (JSONException e) {
            RLog.e("融云", "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // A null content or name makes org.json drop that key, so it decodes back as null; the
            // three longs are always written.
            jsonObj.put("content", getContent());
            jsonObj.put("name", getName());
            jsonObj.put("callId", getCallId());
            jsonObj.put("fromUid", getFromUid());
            jsonObj.put("msgId", getMsgId());

            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());

        } catch (JSONException e) {
            RLog.e("融云", "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            Log.e("融云", "UnsupportedEncodingException ", e);
        }
        // Reached only when UTF-8 encoding fails.
        return null;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order content, name, callId, fromUid, msgId must match the read order in the
     * Parcel constructor, or values land in the wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getName());
        ParcelUtils.writeToParcel(dest, getCallId());
        ParcelUtils.writeToParcel(dest, getFromUid());
        ParcelUtils.writeToParcel(dest, getMsgId());

    }

    /**
     * Uses the string reader twice and then the long reader three times, mirroring writeToParcel.
     */
    public RoomTextCustomMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setCallId(ParcelUtils.readLongFromParcel(in));
        setFromUid(ParcelUtils.readLongFromParcel(in));
        setMsgId(ParcelUtils.readLongFromParcel(in));

    }

    public static final Parcelable.Creator<RoomTextCustomMessage> CREATOR = new Parcelable.Creator<RoomTextCustomMessage>() {

        @Override
        public RoomTextCustomMessage createFromParcel(Parcel source) {
            return new RoomTextCustomMessage(source);
        }

        @Override
        public RoomTextCustomMessage[] newArray(int size) {
            return new RoomTextCustomMessage[size];
        }
    };
}
