package com.live.android.erliaorio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable gift event carrying a sub-type code, the gift and its count, a room id, a short id,
 * the sending user and a receiving user. The accessors pass values through without checks. Object
 * fields stay null and numbers stay 0 until set.
 */
public class ChannelGiftEntity implements Serializable {

    private int subType;

    private GiftEntity gift;

    /**
     * An int with no lower bound enforced. Any total value has to be computed by the caller from
     * this count and the gift.
     */
    private int giftNum;

    private long roomId;

    private ToUserEntity toUser;

    private ChannelUserEntity user;

    private long shortId;

    /**
     * A list of receivers held next to the single toUser. The two are separate fields, and nothing
     * here keeps them in sync.
     */
    private List<ToUserEntity> toUsers;

    public long getShortId() {
        return shortId;
    }

    public void setShortId(long shortId) {
        this.shortId = shortId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public ToUserEntity getToUser() {
        return toUser;
    }

    public void setToUser(ToUserEntity toUserEntity) {
        this.toUser = toUserEntity;
    }


    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public GiftEntity getGift() {
        return gift;
    }

    public void setGift(GiftEntity giftEntity) {
        this.gift = giftEntity;
    }

    public ChannelUserEntity getUser() {
        return user;
    }

    public void setUser(ChannelUserEntity userEntity) {
        this.user = userEntity;
    }
}
