/*
 * Carries a single integer subType as a custom chat message that the IM library counts as unread
 * and stores. encode() and the byte[] constructor convert between the object and a UTF-8 JSON
 * object with a "subType" key, plus "user" when user info is attached. writeToParcel and the
 * Parcel constructor, reached through CREATOR, move only the integer. obtain() builds outgoing
 * instances.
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

@MessageTag(value = "APP:RedDotMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RedDotMessage extends MessageContent {


    /**
     * Defaults to 0 when never set or when the decoded JSON lacks the key.
     */
    private int subType;
    public static RedDotMessage obtain(int subType) {
        RedDotMessage model = new RedDotMessage();
        model.subType = subType;
        return model;
    }

    public RedDotMessage() {
    }

    /**
     * Null data, an unsupported charset or malformed JSON are logged and leave subType at 0
     * instead of throwing.
     */
    public RedDotMessage(byte[] data) {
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
            if (jsonObj.has("subType")) {
                // optInt coerces numeric strings, so {"subType":"3"} gives 3, while a non-numeric
                // value gives 0.
                setSubType(jsonObj.optInt("subType"));
            }
        } catch (JSONException e) {
            RLog.e("融云", "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Always written, since an int cannot be null; an unset subType goes out as 0.
            jsonObj.put("subType", getSubType());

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
        return null;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Only the integer is parcelled; the Parcel constructor must read it with the int reader
        // to match.
        ParcelUtils.writeToParcel(dest, getSubType());
    }

    public RedDotMessage(Parcel in) {
        setSubType(ParcelUtils.readIntFromParcel(in));
    }

    public static final Parcelable.Creator<RedDotMessage> CREATOR = new Parcelable.Creator<RedDotMessage>() {

        @Override
        public RedDotMessage createFromParcel(Parcel source) {
            return new RedDotMessage(source);
        }

        @Override
        public RedDotMessage[] newArray(int size) {
            return new RedDotMessage[size];
        }
    };
}
