/*
 * Carries a gift broadcast between clients as a custom IM message: sender and receiver avatars and
 * nicknames, gift name, icon, count and an int type. It is built locally through obtain, turned
 * into UTF-8 JSON by encode for sending, and rebuilt from received bytes by the byte-array
 * constructor. Inside the process it travels as a Parcel through writeToParcel, CREATOR and the
 * Parcel constructor. The JSON path and the Parcel path are independent, so a new field must be
 * added to both pairs, each in matching order.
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
 * The tag value is the object name the IM library uses to pick this class when a payload arrives,
 * so it must match on every client. The Javadoc below lists the JSON keys, and giftIcon is carried
 * as well.
 */
@MessageTag(value = "APP:GiftBroadcast", flag = MessageTag.ISCOUNTED)
/**
 * 礼物广播
 * <p/>
 * giftName String 礼物名
 * giftNum int 礼物数量
 * head String 送礼物用户头像
 * name String 送礼物用户昵称
 * toHead String 被送礼物用户头像
 * toName String 被送礼物用户昵称
 * type int 类型
 */
public class TVWallMessage extends MessageContent {
    private String giftName;
    private int giftNum;
    private String giftIcon;
    private String head;
    private String name;
    private String toHead;
    private String toName;
    /**
     * Carried unchanged through JSON and Parcel; no code here gives its values any meaning.
     */
    private int type;

    public TVWallMessage() {
    }

    /**
     * Fills the fields directly rather than through the setters. Note that giftIcon comes last in
     * the argument list although it is the third field.
     */
    public static TVWallMessage obtain(String giftName, int giftNum, String head, String name, String toHead, String toName, int type, String giftIcon) {

        TVWallMessage model = new TVWallMessage();
        model.giftName = giftName;
        model.giftNum = giftNum;
        model.head = head;
        model.name = name;
        model.toHead = toHead;
        model.toName = toName;
        model.type = type;
        model.giftIcon = giftIcon;

        return model;
    }

    /**
     * Decodes a received payload. On null data or unparseable JSON it logs and returns, so every
     * field keeps its default (null strings, zero ints). Each key is applied only if present, so
     * an absent key also leaves its default. optInt coerces numeric strings: "giftNum":"3" gives
     * 3, while a non-numeric value gives 0.
     */
    public TVWallMessage(byte[] data) {
        if (null == data) {
            RLog.e("融云", "data is null ");
            return;
        }

        // Stays null only if UTF-8 decoding throws, which the next check turns into an early
        // return.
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

            if (jsonObject.has("giftIcon")) {
                setGiftIcon(jsonObject.optString("giftIcon"));
            }
            if (jsonObject.has("giftName")) {
                setGiftName(jsonObject.optString("giftName"));
            }
            if (jsonObject.has("giftNum")) {
                setGiftNum(jsonObject.optInt("giftNum"));
            }
            if (jsonObject.has("head")) {
                setHead(jsonObject.optString("head"));
            }
            if (jsonObject.has("name")) {
                setName(jsonObject.optString("name"));
            }
            if (jsonObject.has("toHead")) {
                setToHead(jsonObject.optString("toHead"));
            }
            if (jsonObject.has("toName")) {
                setToName(jsonObject.optString("toName"));
            }
            if (jsonObject.has("type")) {
                setType(jsonObject.optInt("type"));
            }
        } catch (JSONException e) {
            RLog.e("融云", "JSONException " + e.getMessage());
        }
    }

    /**
     * Writes all eight fields into one JSON object. JSONObject.put with a null string removes the
     * key, so a null field is simply absent and decodes back to null through the has checks above.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("giftName", getGiftName());
            jsonObj.put("giftIcon", getGiftIcon());
            jsonObj.put("giftNum", getGiftNum());
            jsonObj.put("head", getHead());
            jsonObj.put("name", getName());
            jsonObj.put("toHead", getToHead());
            jsonObj.put("toName", getToName());
            jsonObj.put("type", getType());
            // Sender user info is attached only when it has been set on the message.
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

        // Reached only when UTF-8 encoding throws.
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 写入顺序须与 TVWallMessage(Parcel) 的读取顺序一致
        ParcelUtils.writeToParcel(dest, getGiftName());//写入礼物名
        ParcelUtils.writeToParcel(dest, getGiftNum());//写入数量
        ParcelUtils.writeToParcel(dest, getHead());//送礼物用户头像
        ParcelUtils.writeToParcel(dest, getName());//送礼物用户昵称
        ParcelUtils.writeToParcel(dest, getToHead());//被送礼物用户头像
        ParcelUtils.writeToParcel(dest, getToName());//被送礼物用户昵称
        ParcelUtils.writeToParcel(dest, getType());
        ParcelUtils.writeToParcel(dest, getGiftIcon());//写入图标的url
    }

    /**
     * Android rebuilds the message from a Parcel through this creator, which delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<TVWallMessage> CREATOR = new Creator<TVWallMessage>() {

        @Override
        public TVWallMessage createFromParcel(Parcel source) {
            return new TVWallMessage(source);
        }

        @Override
        public TVWallMessage[] newArray(int size) {
            return new TVWallMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the same sequence that writeToParcel writes, with giftIcon last. Reading a field out
     * of turn shifts every later value into the wrong field.
     */
    public TVWallMessage(Parcel in) {
        setGiftName(ParcelUtils.readFromParcel(in));//名字
        setGiftNum(ParcelUtils.readIntFromParcel(in));//数量
        setHead(ParcelUtils.readFromParcel(in));//送礼物用户头像
        setName(ParcelUtils.readFromParcel(in));//送礼物用户昵称
        setToHead(ParcelUtils.readFromParcel(in));//被送礼物用户头像
        setToName(ParcelUtils.readFromParcel(in));//被送礼物用户昵称
        setType(ParcelUtils.readIntFromParcel(in));
        setGiftIcon(ParcelUtils.readFromParcel(in));//图标的url
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToHead() {
        return toHead;
    }

    public void setToHead(String toHead) {
        this.toHead = toHead;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftIcon() {
        return giftIcon;
    }
}
