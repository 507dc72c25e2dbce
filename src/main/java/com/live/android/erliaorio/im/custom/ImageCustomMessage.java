/*
 * Carries one image URL as a custom chat message that the IM library counts as unread and stores.
 * encode() and the byte[] constructor convert between the object and a UTF-8 JSON object with a
 * "url" key, plus "user" when user info is attached. writeToParcel and the Parcel constructor,
 * reached through CREATOR, move only the URL and must read in the order written. obtain() builds
 * outgoing instances.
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

@MessageTag(value = "APP:ImageMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageCustomMessage extends MessageContent {


    /**
     * Null when built by the no-argument constructor or decoded from JSON without a "url" key.
     */
    private String url;

    public static ImageCustomMessage obtain(String url) {
        ImageCustomMessage model = new ImageCustomMessage();
        model.url = url;
        return model;
    }

    public ImageCustomMessage() {
    }

    /**
     * Never throws on bad input: null data, an unsupported charset or malformed JSON are logged
     * and leave url null.
     */
    public ImageCustomMessage(byte[] data) {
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
            // The has() check keeps url null when the key is absent, since optString alone would
            // yield an empty string.
            if (jsonObj.has("url")) {
                setUrl(jsonObj.optString("url"));
            }
        } catch (JSONException e) {
            RLog.e("融云", "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // A null url makes org.json drop the key rather than store null, so decoding the bytes
            // back leaves url null again.
            jsonObj.put("url", getUrl());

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the URL; the Parcel constructor reads it back with the matching string reader.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getUrl());
    }

    public ImageCustomMessage(Parcel in) {
        setUrl(ParcelUtils.readFromParcel(in));
    }

    public static final Parcelable.Creator<ImageCustomMessage> CREATOR = new Parcelable.Creator<ImageCustomMessage>() {

        @Override
        public ImageCustomMessage createFromParcel(Parcel source) {
            return new ImageCustomMessage(source);
        }

        @Override
        public ImageCustomMessage[] newArray(int size) {
            return new ImageCustomMessage[size];
        }
    };
}
