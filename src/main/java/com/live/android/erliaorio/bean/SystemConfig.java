/*
 * Holds the server's app-wide settings as Gson deserializes them: each private field is bound to a
 * JSON key through @SerializedName, and each getter returns that field unchanged. Switches and
 * counts are plain ints and texts are Strings, so the class gives no meaning to the numbers it
 * stores. A key absent from the JSON leaves its field at the Java default (0, 0.0, false or null),
 * and callers must handle that. Several fields are declared after the accessors that use them,
 * which Java allows because fields are in scope across the whole class body.
 */
package com.live.android.erliaorio.bean;

import com.google.gson.annotations.SerializedName;

// 系统配置
public class SystemConfig {

	// 发送礼物提示语
	@SerializedName("sendGiftRemind")
	private String sendGiftRemind;
	// 赠送礼物增加的亲密度
	@SerializedName("sendGiftAddIntimacy")
	private int sendGiftAddIntimacy;
	// 在线客服
	@SerializedName("onlineCustomerService")
	private int onlineCustomerService;
	// 认证送奖励开关
	@SerializedName("certifyAwardSwitch")
	private int certifyAwardSwitch;
	// 免打扰开关
	@SerializedName("noDisturbSwitch")
	private int noDisturbSwitch;
	// 私聊语音开关
	@SerializedName("voiceChatSwitch")
	private int voiceChatSwitch;
	// 女用户搜索
	@SerializedName("womanSearchSwitch")
	private int womanSearchSwitch;
	// 女用户连线断开提示语
	@SerializedName("womanCallDisconnect")
	private String womanCallDisconnect;
	// 免费聊天开关
	@SerializedName("chatFreeSwitch")
	private int chatFreeSwitch;
	// 群发打招呼开关
	@SerializedName("batchGreetSwitch")
	private int batchGreetSwitch;
	// 在聊天中提示灰条
	@SerializedName("foulHintGrayBar")
	private String foulHintGrayBar;
	// 主播价格开关
	@SerializedName("anchorPriceSwitch")
	private int anchorPriceSwitch;
	// 用户守护开关
	@SerializedName("userGuardSwitch")
	private int userGuardSwitch;
	// 修改性别开关
	@SerializedName("updateSexSwitch")
	private int updateSexSwitch;
	// 男用户搜索
	@SerializedName("manSearchSwitch")
	private int manSearchSwitch;
	// 礼物开关
	@SerializedName("giftSwitch")
	private int giftSwitch;
	// 私聊视频开关
	@SerializedName("videoChatSwitch")
	private int videoChatSwitch;
	// 视频静音开关
	@SerializedName("videoCallMute")
	private int videoCallMute;
	// 守护描述
	@SerializedName("guardTxt")
	private String guardTxt;
	// 发图
	@SerializedName("sendImages")
	private float sendImages;
	// 心愿文案
	@SerializedName("wishTxt")
	private String wishTxt;
	// 显示城市开关
	@SerializedName("showCity")
	private int showCity;
	// 在线客服电话
	@SerializedName("telephoneCustomerService")
	private String telephoneCustomerService;
	// 好友申请开关
	@SerializedName("friendApplySwitch")
	private int friendApplySwitch;
	// 加好友价格
	@SerializedName("addFriendPrice")
	private int addFriendPrice;
	// 加好友价格文本
	@SerializedName("addFriendPriceTxt")
	private String addFriendPriceTxt;
	// 注册最大年龄
	@SerializedName("registerMaxAge")
	private int registerMaxAge;
	// 在线客服地址
	@SerializedName("waiterUrl")
	private String waiterUrl;
	// 加好友所需亲密度
	@SerializedName("addFriendMinIntimacy")
	private float addFriendMinIntimacy;
	// 私信页面顶部提示
	@SerializedName("chatPageRemind")
	private String chatPageRemind;
	// 对方私信是否能收到消息
	@SerializedName("cannotReceiveMsg")
	private int cannotReceiveMsg;
	// 红包开关
	@SerializedName("redpackSwitch")
	private int redpackSwitch;
	// 免费打招呼开关
	@SerializedName("greetSwitch")
	private int greetSwitch;
	// 是否审核中
	@SerializedName("isAudit")
	private boolean isAudit;

	/**
	 * The explicit 0 here and on the next two fields matches the int default. Gson builds this
	 * class through its implicit no-arg constructor, so these initializers run and a missing key
	 * still reads as 0.
	 */
	@SerializedName("giftTVSwitch")
	private int giftTVSwitch = 0;
	// 删除消息开关
	@SerializedName("delMessage")
	private int delMessage = 0;

	// 删除消息间隔时间
	@SerializedName("delMsgIntervalTime")
	private int delMsgIntervalTime = 0;

	/**
	 * Returns the interval exactly as the server sent it, with no conversion, and 0 when
	 * delMsgIntervalTime is absent.
	 */
	public int getDelMsgIntervalTime() {
		return delMsgIntervalTime;
	}

	public void setDelMsgIntervalTime(int delMsgIntervalTime) {
		this.delMsgIntervalTime = delMsgIntervalTime;
	}

	public int getDelMessage() {
		return delMessage;
	}

	public void setDelMessage(int delMessage) {
		this.delMessage = delMessage;
	}

	/**
	 * Reads chatMessageHint, which is declared just below. It is null when the key is absent, so
	 * callers that display it should check first.
	 */
	public String getChatMessageHint() {
		return chatMessageHint;
	}

	public void setChatMessageHint(String chatMessageHint) {
		this.chatMessageHint = chatMessageHint;
	}

	// 私信发送消息提示文字
	@SerializedName("chatMessageHint")
	private String chatMessageHint;

	/**
	 * Nothing in this class assigns onlineCustomerService, so its value comes from the
	 * onlineCustomerService key during deserialization, or is 0.
	 */
	public int getOnlineCustomerService() {
		return onlineCustomerService;
	}

	/**
	 * The backing field wishSwitch is declared below these accessors and is bound to the key
	 * wishSwitch.
	 */
	public int getWishSwitch() {
		return wishSwitch;
	}

	public void setWishSwitch(int wishSwitch) {
		this.wishSwitch = wishSwitch;
	}

	// 心愿开关
	@SerializedName("wishSwitch")
	private int wishSwitch;

	/**
	 * giftTVSwitch has no comment of its own; it reads the key giftTVSwitch and stays 0 when that
	 * key is missing.
	 */
	public int getGiftTVSwitch() {
		return giftTVSwitch;
	}

	public void setGiftTVSwitch(int giftTVSwitch) {
		this.giftTVSwitch = giftTVSwitch;
	}

	public String getWishTxt() {
		return wishTxt;
	}

	public void setWishTxt(String wishTxt) {
		this.wishTxt = wishTxt;
	}

	/**
	 * Despite the is-prefix this returns the raw float from key sendImages, not a boolean, so a
	 * caller testing it must compare the number itself. It is 0.0 when the key is absent.
	 */
	public float isSendImages() {
		return sendImages;
	}

	public String getGuardTxt() {
		return guardTxt;
	}

	public void setGuardTxt(String guardTxt) {
		this.guardTxt = guardTxt;
	}

	public int getVideoChatSwitch() {
		return videoChatSwitch;
	}

	public void setVideoChatSwitch(int videoChatSwitch) {
		this.videoChatSwitch = videoChatSwitch;
	}

	public int getGiftSwitch() {
		return giftSwitch;
	}

	public void setGiftSwitch(int giftSwitch) {
		this.giftSwitch = giftSwitch;
	}

	public int getManSearchSwitch() {
		return manSearchSwitch;
	}

	public void setManSearchSwitch(int manSearchSwitch) {
		this.manSearchSwitch = manSearchSwitch;
	}

	public int getWomanSearchSwitch() {
		return womanSearchSwitch;
	}

	public void setWomanSearchSwitch(int womanSearchSwitch) {
		this.womanSearchSwitch = womanSearchSwitch;
	}

	public int getVideoCallMute() {
		return videoCallMute;
	}

	public void setVideoCallMute(int videoCallMute) {
		this.videoCallMute = videoCallMute;
	}

	public int getCertifyAwardSwitch() {
		return certifyAwardSwitch;
	}

	public void setCertifyAwardSwitch(int certifyAwardSwitch) {
		this.certifyAwardSwitch = certifyAwardSwitch;
	}

	public int getSendGiftAddIntimacy() {
		return sendGiftAddIntimacy;
	}

	public void setSendGiftAddIntimacy(int sendGiftAddIntimacy) {
		this.sendGiftAddIntimacy = sendGiftAddIntimacy;
	}

	public int getShowCity() {
		return showCity;
	}

	public void setShowCity(int showCity) {
		this.showCity = showCity;
	}

	public String getTelephoneCustomerService() {
		return telephoneCustomerService;
	}

	public void setTelephoneCustomerService(String telephoneCustomerService) {
		this.telephoneCustomerService = telephoneCustomerService;
	}

	public int getBatchGreetSwitch() {
		return batchGreetSwitch;
	}

	public void setBatchGreetSwitch(int batchGreetSwitch) {
		this.batchGreetSwitch = batchGreetSwitch;
	}

	public int getChatFreeSwitch() {
		return chatFreeSwitch;
	}

	public void setChatFreeSwitch(int chatFreeSwitch) {
		this.chatFreeSwitch = chatFreeSwitch;
	}

	/**
	 * Reads the same field as isVoiceChatSwitch near the end of the class: both return
	 * voiceChatSwitch, which setVoiceChatSwitch writes.
	 */
	public int getVoiceChatSwitch() {
		return voiceChatSwitch;
	}

	/**
	 * Returns null when womanCallDisconnect is absent from the JSON; the getter adds no fallback
	 * text.
	 */
	public String getWomanCallDisconnect() {
		return womanCallDisconnect;
	}

	public void setWomanCallDisconnect(String womanCallDisconnect) {
		this.womanCallDisconnect = womanCallDisconnect;
	}

	public String getFoulHintGrayBar() {
		return foulHintGrayBar;
	}

	public void setFoulHintGrayBar(String foulHintGrayBar) {
		this.foulHintGrayBar = foulHintGrayBar;
	}

	public int getAnchorPriceSwitch() {
		return anchorPriceSwitch;
	}

	public void setAnchorPriceSwitch(int anchorPriceSwitch) {
		this.anchorPriceSwitch = anchorPriceSwitch;
	}

	public int getUserGuardSwitch() {
		return userGuardSwitch;
	}

	public void setUserGuardSwitch(int userGuardSwitch) {
		this.userGuardSwitch = userGuardSwitch;
	}

	/**
	 * Returns sendGiftRemind untouched: null, not an empty string, when the key is missing.
	 */
	public String getSendGiftRemind() {
		return sendGiftRemind;
	}

	public void setSendGiftRemind(String sendGiftRemind) {
		this.sendGiftRemind = sendGiftRemind;
	}

	public String getAddFriendPriceTxt() {
		return addFriendPriceTxt;
	}

	public void setAddFriendPriceTxt(String addFriendPriceTxt) {
		this.addFriendPriceTxt = addFriendPriceTxt;
	}

	public int getRegisterMaxAge() {
		return registerMaxAge;
	}

	public int getCannotReceiveMsg() {
		return cannotReceiveMsg;
	}

	public void setCannotReceiveMsg(int cannotReceiveMsg) {
		this.cannotReceiveMsg = cannotReceiveMsg;
	}

	/**
	 * Writes only registerMaxAge. It sits apart from its getter, but the pair behaves like every
	 * other accessor pair here.
	 */
	public void setRegisterMaxAge(int registerMaxAge) {
		this.registerMaxAge = registerMaxAge;
	}

	public String getWaiterUrl() {
		return waiterUrl;
	}

	public void setWaiterUrl(String waiterUrl) {
		this.waiterUrl = waiterUrl;
	}

	public int getNoDisturbSwitch() {
		return noDisturbSwitch;
	}

	public void setNoDisturbSwitch(int noDisturbSwitch) {
		this.noDisturbSwitch = noDisturbSwitch;
	}

	public int getAddFriendPrice() {
		return addFriendPrice;
	}

	public void setAddFriendPrice(int addFriendPrice) {
		this.addFriendPrice = addFriendPrice;
	}

	/**
	 * Kept as a float, so a fractional threshold such as 2.5 from addFriendMinIntimacy is returned
	 * intact rather than truncated.
	 */
	public float getAddFriendMinIntimacy() {
		return addFriendMinIntimacy;
	}

	public void setAddFriendMinIntimacy(float addFriendMinIntimacy) {
		this.addFriendMinIntimacy = addFriendMinIntimacy;
	}

	public String getChatPageRemind() {
		return chatPageRemind;
	}

	public void setChatPageRemind(String chatPageRemind) {
		this.chatPageRemind = chatPageRemind;
	}

	public int getFriendApplySwitch() {
		return friendApplySwitch;
	}

	public void setFriendApplySwitch(int friendApplySwitch) {
		this.friendApplySwitch = friendApplySwitch;
	}

	public int getUpdateSexSwitch() {
		return updateSexSwitch;
	}

	public void setUpdateSexSwitch(int updateSexSwitch) {
		this.updateSexSwitch = updateSexSwitch;
	}

	public int getRedpackSwitch() {
		return redpackSwitch;
	}

	public void setRedpackSwitch(int redpackSwitch) {
		this.redpackSwitch = redpackSwitch;
	}

	public int getGreetSwitch() {
		return greetSwitch;
	}

	public void setGreetSwitch(int greetSwitch) {
		this.greetSwitch = greetSwitch;
	}

	public boolean isAudit() {
		return isAudit;
	}

	public void setAudit(boolean audit) {
		isAudit = audit;
	}

	/**
	 * Returns an int despite the is-prefix. It reads voiceChatSwitch just like getVoiceChatSwitch,
	 * so either name gives the same value.
	 */
	public int isVoiceChatSwitch() {
		return voiceChatSwitch;
	}

	public void setVoiceChatSwitch(int voiceChatSwitch) {
		this.voiceChatSwitch = voiceChatSwitch;
	}
}
