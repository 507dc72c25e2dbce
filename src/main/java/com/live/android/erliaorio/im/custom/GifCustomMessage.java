/*
 * Defines the gift chat message sent through RongCloud under the tag "APP:GifMsg", which is
 * counted and persisted. It carries the gift's url, time, icon and name, plus a room value, a
 * sender name, a call id and a sender head image. encode writes these fields and optional user
 * info as UTF-8 JSON, which the byte[] constructor parses back. writeToParcel and the Parcel
 * constructor copy the eight fields in one fixed order. GiftMessageProvider reads name and icon
 * from this message to display it.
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
 * 自定义gif消息 在发送或接受消息时用到
 *
 */
@MessageTag(value = "APP:GifMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GifCustomMessage extends MessageContent {

    /**
     * The ints and the call id default to 0 and the strings to null when a source omits them.
     */
    private String url;
    private int time;
    private String icon;
    private String name;
    private int fromRoom;
    /**
     * This field is read and written only through getToUserName and setToUserName, while its JSON
     * key stays "fromUserName".
     */
    private String fromUserName;
    private long callId;
    private String fromUserHead;

    /**
     * Sets every field from its argument; the fromUserName argument reaches its field by way of
     * setToUserName.
     */
    public static GifCustomMessage obtain(String url, int time, String icon, String name,int fromRoom,String fromUserName,long callId,String fromUserHead) {
        GifCustomMessage model = new GifCustomMessage();
        model.setUrl(url);
        model.setTime(time);
        model.setIcon(icon);
        model.setName(name);
        model.setFromRoom(fromRoom);
        model.setToUserName(fromUserName);
        model.setCallId(callId);
        model.setFromUserHead(fromUserHead);
        return model;
    }

    public GifCustomMessage() {
    }

    /**
     * Parses encode's output; null data or a failed UTF-8 decode logs and returns, with every
     * field left at its default.
     */
    public GifCustomMessage(byte[] data) {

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
            // A malformed string makes this constructor throw, so no field is set. In well-formed
            // JSON each key is applied only if present, so a payload without "callId" keeps callId
            // at 0.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("url")) {
                setUrl(jsonObj.optString("url"));
            }
            if (jsonObj.has("time")) {
                setTime(jsonObj.optInt("time"));
            }
            if (jsonObj.has("icon")) {
                setIcon(jsonObj.optString("icon"));
            }
            if (jsonObj.has("name")) {
                setName(jsonObj.optString("name"));
            }
            if (jsonObj.has("fromRoom")) {
                setFromRoom(jsonObj.optInt("fromRoom"));
            }
            if (jsonObj.has("fromUserName")) {
                setToUserName(jsonObj.optString("fromUserName"));
            }
            if (jsonObj.has("callId")) {
                setCallId(jsonObj.optLong("callId"));
            }

            if (jsonObj.has("fromUserHead")) {
                setFromUserHead(jsonObj.optString("fromUserHead"));
            }
        } catch (JSONException e) {
            RLog.e("融云", "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {

        // All eight fields are written, nulls included, and "user" is added only when the base
        // class has user info.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("url", getUrl());
            jsonObj.put("time", getTime());
            jsonObj.put("icon", getIcon());
            jsonObj.put("name", getName());
            jsonObj.put("fromRoom", getFromRoom ());
            jsonObj.put("fromUserName", getToUserName ());
            jsonObj.put("callId", getCallId ());
            jsonObj.put("fromUserHead", getFromUserHead ());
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
     * The read order is string, int, string, string, int, string, long, string, mirroring
     * writeToParcel; changing one side alone puts values into the wrong fields.
     */
    public GifCustomMessage(Parcel in) {
        setUrl(ParcelUtils.readFromParcel(in));
        setTime(ParcelUtils.readIntFromParcel(in));
        setIcon(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setFromRoom(ParcelUtils.readIntFromParcel(in));
        setToUserName(ParcelUtils.readFromParcel(in));
       setCallId(ParcelUtils.readLongFromParcel(in));
        setFromUserHead(ParcelUtils.readFromParcel(in));
    }

    /**
     * Android uses this to rebuild a message from a Parcel, through the Parcel constructor.
     */
    public static final Creator<GifCustomMessage> CREATOR = new Creator<GifCustomMessage>() {

        @Override
        public GifCustomMessage createFromParcel(Parcel source) {
            return new GifCustomMessage(source);
        }

        @Override
        public GifCustomMessage[] newArray(int size) {
            return new GifCustomMessage[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFromRoom() {
        return fromRoom;
    }

    public void setFromRoom(int fromRoom) {
        this.fromRoom = fromRoom;
    }

    /**
     * Returns the fromUserName field.
     */
    public String getToUserName() {
        return fromUserName;
    }

    public void setToUserName(String toUserName) {
        this.fromUserName = toUserName;
    }

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public String getFromUserHead() {
        return fromUserHead;
    }

    public void setFromUserHead(String fromUserHead) {
        this.fromUserHead = fromUserHead;
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel needs special handling, so this is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: url, time, icon, name, fromRoom,
        // fromUserName, callId, fromUserHead.
        ParcelUtils.writeToParcel(dest, getUrl());
        ParcelUtils.writeToParcel(dest, getTime());
        ParcelUtils.writeToParcel(dest, getIcon());
        ParcelUtils.writeToParcel(dest, getName());
        ParcelUtils.writeToParcel(dest, getFromRoom());
        ParcelUtils.writeToParcel(dest, getToUserName());
        ParcelUtils.writeToParcel(dest, getCallId());
        ParcelUtils.writeToParcel(dest, getFromUserHead ());

    }
}
