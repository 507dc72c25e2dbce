/*
 * Carries a voice message's duration as a custom IM message. encode writes it as JSON, the
 * byte-array constructor reads it back, and writeToParcel with the Parcel constructor moves it
 * within the process. Only the int duration is stored, and this code sets no unit for it.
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

/**
 * The tag value is the object name used to match incoming payloads to this class on every client.
 */
@MessageTag(value = "APP:VoiceMsg", flag = MessageTag.ISCOUNTED)
/**
 * 语音
 * <p/>
 * duration int 语音消息时长
 */
public class VoiceCustomMessage extends MessageContent {
    private int duration;

    public VoiceCustomMessage() {
    }

    public static VoiceCustomMessage obtain(int duration) {

        VoiceCustomMessage model = new VoiceCustomMessage();
        model.duration = duration;
        return model;
    }

    /**
     * Reads only duration. Null data, failed decoding, bad JSON or a missing key leave it 0, and
     * optInt also turns a non-numeric value into 0.
     */
    public VoiceCustomMessage(byte[] data) {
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

            if (jsonObject.has("duration"))
                setDuration(jsonObject.optInt("duration"));
        } catch (JSONException e) {
            RLog.e("融云", "JSONException " + e.getMessage());
        }
    }

    /**
     * Produces a JSON object with duration and, when set, user info. Null comes back only if UTF-8
     * encoding fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("duration", getDuration());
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
     * A single int is written, so the Parcel constructor reads exactly one int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getDuration());
    }

    /**
     * Used by Android to rebuild the message through the Parcel constructor.
     */
    public static final Parcelable.Creator<VoiceCustomMessage> CREATOR = new Creator<VoiceCustomMessage>() {

        @Override
        public VoiceCustomMessage createFromParcel(Parcel source) {
            return new VoiceCustomMessage(source);
        }

        @Override
        public VoiceCustomMessage[] newArray(int size) {
            return new VoiceCustomMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public VoiceCustomMessage(Parcel in) {
        setDuration(ParcelUtils.readIntFromParcel(in));
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
