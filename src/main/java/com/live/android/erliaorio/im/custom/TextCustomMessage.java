/*
 * Carries a text chat message with a sensitivity marker as a custom IM message. It is built by
 * obtain, encoded to UTF-8 JSON for sending, decoded from received bytes, and moved within the
 * process as a Parcel. TextMessageProvider reads the marker to decide whether to show a warning
 * tip.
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

@MessageTag(value = "APP:TextMsg", flag = MessageTag.ISCOUNTED)
/**
 * 文字
 * <p/>
 * content String 消息内容
 * isSensitive int 是否为敏感词(0-非敏感词, 1-敏感词)
 */
public class TextCustomMessage extends MessageContent {
    private String content;
    /**
     * TextMessageProvider only compares this with 1; every other value counts as not sensitive.
     */
    private int isSensitive;

    public TextCustomMessage() {
    }

    /**
     * Assigns both fields directly. The class notes describe isSensitive as 0 or 1, but nothing
     * here checks the value.
     */
    public static TextCustomMessage obtain(String content, int isSensitive) {

        TextCustomMessage model = new TextCustomMessage();
        model.content = content;
        model.isSensitive = isSensitive;

        return model;
    }

    /**
     * Decodes content and isSensitive from JSON. Null data, failed decoding or bad JSON leave
     * content null and isSensitive 0, and a missing key leaves its own field at that default.
     */
    public TextCustomMessage(byte[] data) {
        if (null == data) {
            RLog.e("融云", "data is null ");
            return;
        }

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("融云", "UnsupportedEncodingException ", e);
        }

        if (null == jsonStr) {
            Log.e("融云", "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("content")) {
                setContent(jsonObject.optString("content"));
            }
            if (jsonObject.has("isSensitive")) {
                setIsSensitive(jsonObject.optInt("isSensitive"));
            }
        } catch (JSONException e) {
            RLog.e("融云", "JSONException " + e.getMessage());
        }
    }

    /**
     * Builds JSON with content and isSensitive, plus user info when present. A null content drops
     * the content key, and null is returned only if UTF-8 is unsupported.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content", getContent());
            jsonObj.put("isSensitive", getIsSensitive());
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

    /**
     * Writes content and then isSensitive; the Parcel constructor must read them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getIsSensitive());
    }

    /**
     * Used by Android to rebuild the message through the Parcel constructor.
     */
    public static final Creator<TextCustomMessage> CREATOR = new Creator<TextCustomMessage>() {

        @Override
        public TextCustomMessage createFromParcel(Parcel source) {
            return new TextCustomMessage(source);
        }

        @Override
        public TextCustomMessage[] newArray(int size) {
            return new TextCustomMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public TextCustomMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setIsSensitive(ParcelUtils.readIntFromParcel(in));
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsSensitive() {
        return isSensitive;
    }

    public void setIsSensitive(int isSensitive) {
        this.isSensitive = isSensitive;
    }
}
