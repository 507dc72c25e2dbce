/*
 * Holds one chat or system message, built either as an empty placeholder row by the two static
 * factories or filled from JSON by parseInfo. parseInfo branches on the type code, turns type 3001
 * subtypes into msgType 8001 to 8003, and calls parseUserInfo, which compares the sender with the
 * uid stored in shared preferences. When they match, direction and state become 1 and head, level
 * and gender are replaced by the receiver's, so once toUser is present those fields describe the
 * other side. getUid picks fromUid or toUid from direction in the same way. Only type 3005 reaches
 * parseGiftInfo to fill the gift fields.
 */
package com.live.android.erliaorio.bean;

import android.text.TextUtils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.MessageUtil;
import com.live.android.erliaorio.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class MessageInfo implements Serializable {
    private String imageLarge;
    private String imageSmall;

    public String getNs() {
        return ns;
    }

    public void setNs(String ns) {
        this.ns = ns;
    }

    /**
     * Picks the other side of the conversation: fromUid when direction is 0 (received), otherwise
     * toUid, which parseUserInfo sets only when the sender is the current user.
     */
    public long getUid() {
        if (direction == 0) {
            return fromUid;
        } else {
            return toUid;
        }
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getViewType() {
		return viewType;
	}
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	public String getF_id() {
		return f_id;
	}
	public void setF_id(String f_id) {
		this.f_id = f_id;
	}
	private String f_id;
	
	public static final int TYPE_NO_REPLY = 12313;
	//界面显示类型
	private int viewType;
	private int sortIndex;
	/**
	 * 置顶
	 */
	private int top;

	public int getTop() {
		return top;
	}
	public void setTop(int top) {
		this.top = top;
	}
	private String voiceUrl;
	private int voiceTime;
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	public int getVoiceTime() {
		return voiceTime;
	}
	public void setVoiceTime(int voiceTime) {
		this.voiceTime = voiceTime;
	}
	/**
	 * 是否显示红点以及语音是否播放
	 */
	private int redPoint;
	public int getRedPoint() {
		return redPoint;
	}
	public void setRedPoint(int redPoint) {
		this.redPoint = redPoint;
	}
	private ForbidInfo forbidInfo;
	
	public ForbidInfo getForbidInfo() {
		return forbidInfo;
	}
	public void setForbidInfo(ForbidInfo forbidInfo) {
		this.forbidInfo = forbidInfo;
	}
	private int giftTime;
	private String giftUrl;
	private String giftIcon;
	private int giftCharm;
	private int giftExp;
	public int getGiftTime() {
		return giftTime;
	}
	public void setGiftTime(int giftTime) {
		this.giftTime = giftTime;
	}
	public String getGiftUrl() {
		return giftUrl;
	}
	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	}
	public String getGiftIcon() {
		return giftIcon;
	}
	public void setGiftIcon(String giftIcon) {
		this.giftIcon = giftIcon;
	}
	public int getGiftCharm() {
		return giftCharm;
	}
	public void setGiftCharm(int giftCharm) {
		this.giftCharm = giftCharm;
	}
	public int getGiftExp() {
		return giftExp;
	}
	public void setGiftExp(int giftExp) {
		this.giftExp = giftExp;
	}
	public int getSortIndex() {
		return sortIndex;
	}
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	private int relation;
	public int getRelation() {
		return relation;
	}
	public void setRelation(int relation) {
		this.relation = relation;
	}
	public String getImageLarge() {
		return imageLarge;
	}
	public void setImageLarge(String imageLarge) {
		this.imageLarge = imageLarge;
	}
	public String getImageSmall() {
		return imageSmall;
	}
	public void setImageSmall(String imageSmall) {
		this.imageSmall = imageSmall;
	}
	private String head;
	private String body;
	private int msgType;
	private long fromUid;
	private String fromUsername;
	private long toUid;
	private String toUsername;
	private String id;
	private String m_id;
	private long sendTime;
	private long uid;
	private int level;
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public long getFromUid() {
		return fromUid;
	}
	public void setFromUid(long fromUid) {
		this.fromUid = fromUid;
	}
	/**
	 * A null or empty name falls back to the app_name string from the application instance;
	 * setFromUsername still stores whatever it is given.
	 */
	public String getFromUsername() {
		if(TextUtils.isEmpty(fromUsername)){
			return ErliaoApplication.getInstance().getString(R.string.app_name);
		}
		return fromUsername;
	}
	public void setFromUsername(String fromUsername) {
		this.fromUsername = fromUsername;
	}
	public long getToUid() {
		return toUid;
	}
	public void setToUid(long toUid) {
		this.toUid = toUid;
	}
	public String getToUsername() {
		return toUsername;
	}
	public void setToUsername(String toUsername) {
		this.toUsername = toUsername;
	}
	public String getM_id() {
		return m_id;
	}
	public void setM_id(String m_id) {
		this.m_id = m_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public long getSendTime() {
		return sendTime;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getDirection() {
		return direction;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public int getUnreadCount() {
		return unreadCount;
	}
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
	private int state;//状态 1已发送
	private int direction;//1发送 0接收
	public int unreadCount;//未读消息数
	/********以下是系统消息的属性******/
	private String systemContent;
	private String systemButton;
	private int systemTarget;
	private String systemId;
	private String systemUrl;
	private String systemName;
	private String systemTitle;
	private String systemImg;
	/**
	 * Starts at 1, the same default parseInfo uses when a system message has no needSave key.
	 */
	private int needSave=1;
	/**
	 * Starts at -1 and changes only through setStatus; parseInfo leaves it alone.
	 */
	private int status = -1;
	public String getSystemContent() {
		return systemContent;
	}
	public void setSystemContent(String systemContent) {
		this.systemContent = systemContent;
	}
	public String getSystemButton() {
		return systemButton;
	}
	public void setSystemButton(String systemButton) {
		this.systemButton = systemButton;
	}
	public int getSystemTarget() {
		return systemTarget;
	}
	public void setSystemTarget(int systemTarget) {
		this.systemTarget = systemTarget;
	}
	public String getSystemId() {
		return systemId;
	}
	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
	public String getSystemUrl() {
		return systemUrl;
	}
	public void setSystemUrl(String systemUrl) {
		this.systemUrl = systemUrl;
	}
	public String getSystemName() {
		return systemName;
	}
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
	public String getSystemTitle() {
		return systemTitle;
	}
	public void setSystemTitle(String systemTitle) {
		this.systemTitle = systemTitle;
	}
	public String getSystemImg() {
		return systemImg;
	}
	public void setSystemImg(String systemImg) {
		this.systemImg = systemImg;
	}
	public int getNeedSave() {
		return needSave;
	}
	public void setNeedSave(int needSave) {
		this.needSave = needSave;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	private int gender;
	private long effectTime;
	/**
	 * Starts as an empty string rather than null; only types 3002 and 3003 overwrite it, again
	 * with an empty default.
	 */
	private String jumpUrl="";
	private String ns;
	
	private String pushTitle;

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	public long getEffectTime() {
		return effectTime;
	}
	public String getPushTitle() {
		return pushTitle;
	}
	/**
	 * Public, starts true, and is not changed anywhere in this class.
	 */
	public boolean isIllegal=true;
	
	/**
	 * Fills the sender fields from data, with uid 0, gender 1 and an empty head when keys are
	 * missing, and returns at once when data is null, leaving direction at the 0 that parseInfo
	 * set.
	 */
	private void parseUserInfo(JSONObject data,JSONObject toData){
		if(data==null){
			return;
		}
		fromUid = data.optLong("uid",0);
		fromUsername =  data.optString("name");
		level = data.optInt("level",0);
		head = data.optString("head","");
		gender = data.optInt("gender",1);
		// The current user's uid, 0 when not stored; a fromUser without a uid then also matches (0
		// == 0) and the message is treated as sent.
		long uid = UserInfoSharedPreference.getUserInfoLong(ErliaoApplication.getInstance(), "uid",0);
		// 发送者是当前用户时，改为展示接收者的信息
		if(fromUid==uid){
			this.direction =1;
			this.state = 1;
			// Without toData the message still flips to sent, but toUid keeps its old value and
			// head, level and gender stay the sender's.
			if(toData!=null){
				toUid = toData.optLong("uid",0);
				toUsername =  toData.optString("name");
				level = toData.optInt("level",0);
				head = toData.optString("head","");
				gender = toData.optInt("gender",1);
			}			
		}
	}
	/**
	 * Expects the attachment object and reads its nested gift object; if either is missing, the
	 * caller's "[礼物]" body stays in place. Otherwise body becomes "送出" followed by giftName, or
	 * just "送出" when giftName is absent, and the numeric gift fields default to 0.
	 */
	private void parseGiftInfo(JSONObject data){
		if(data==null){
			return;
		}
		JSONObject giftData = data.optJSONObject("gift");
		if(giftData==null){
			return;
		}
		giftTime= giftData.optInt("gifTime");
		giftUrl = giftData.optString("gifUrl");
		giftIcon= giftData.optString("giftIcon");
		giftExp= giftData.optInt("exp");
		giftCharm= giftData.optInt("moneyValue");
		body = "送出"+ giftData.optString("giftName");
	}
	/**
	 * The argument is the raw JSON text of the message. Each call gets a fresh
	 * random m_id and resets direction to received, and parseUserInfo may later flip it. Any parse
	 * failure is swallowed, leaving the fields set so far.
	 */
	public void parseInfo(String json,int type){
		try{
			JSONObject  data = new JSONObject(json);
			this.m_id= StringUtils.getRanUUID();
			// sendTime is 0 when the time key is missing, and id is empty when msgId is missing.
			this.sendTime = data.optLong("time");
			this.direction = 0;
			this.id = data.optString("msgId","");
			// The raw type is stored first; a 3001 message whose subType is not 1, 2 or 3 (a
			// missing key reads as 0) keeps msgType 3001 and gets no body from this method.
			msgType = type;
			if(type==3001){
				int subType = data.optInt("subType",0);
				if(subType==1){
					this.msgType = 8001;
					this.body = MessageUtil.getMessageByString(data.optString("content"));
					// The same content string feeds both body and f_id through MessageUtil.
					this.f_id = MessageUtil.getFidNullable(data.optString("content"));
				}else if(subType==2){
					this.msgType = 8002;
					this.body = data.optString("content");
					JSONObject attachment= data.optJSONObject("attachment");
					// An absent attachment gives an empty imageLarge; imageSmall is never set by
					// parsing.
					this.imageLarge = attachment==null?"":attachment.optString("url","");
				    this.pushTitle =  MessageUtil.getMessageByString(data.optString("pushTitle",""));
				}else if(subType==3){
					this.msgType = 8003;
					this.body = data.optString("content");
					// Every incoming voice message starts with redPoint 1, whereas type 3012
					// copies redDot from its attachment.
					this.redPoint = 1;
					JSONObject attachment= data.optJSONObject("attachment");
					this.voiceUrl = attachment.optString("url","");
					this.voiceTime = attachment.optInt("second",0);
				}
				// User info is read after the content, so it can still switch direction to 1 for a
				// message the current user sent.
				parseUserInfo(data.optJSONObject("fromUser"),data.optJSONObject("toUser"));
			}else if(type==3002||type==3003){
				parseUserInfo(data.optJSONObject("fromUser"),data.optJSONObject("toUser"));	
				this.systemButton = data.optString("buttonText","");
				this.systemContent = data.optString("content","");
				this.systemImg = data.optString("img","");
				this.systemTitle = data.optString("title");
				this.needSave = data.optInt("needSave",1);
				this.jumpUrl =  data.optString("jumpUrl","");
				this.effectTime = data.optLong("effectTime",0);
				this.pushTitle= data.optString("pushTitle","");
				JSONObject attachment = data.optJSONObject("attachment");
				if(attachment!=null){
					body=attachment.toString();	
				}
								
			} 
			else if(type ==3005){
				parseUserInfo(data.optJSONObject("fromUser"),data.optJSONObject("toUser"));		
				// The placeholder body is set first so that an attachment without a gift still
				// shows text; parseGiftInfo replaces it when a gift object is found.
				body = "[礼物]";
				parseGiftInfo(data.optJSONObject("attachment"));
			}else if(type==3012){
				parseUserInfo(data.optJSONObject("fromUser"),data.optJSONObject("toUser"));
				this.body =  data.optString("content");
				JSONObject attachment = data.optJSONObject("attachment");
				if(attachment!=null){
					// redDot defaults to 0; without an attachment, redPoint keeps its previous
					// value.
					redPoint = attachment.optInt("redDot",0);	
				}
			}else if(type ==3011){
				// This type skips parseUserInfo, so direction stays 0 and the user fields keep
				// their previous values; forbidInfo is created only when an attachment exists.
				JSONObject attachment = data.optJSONObject("attachment");
				if(attachment!=null){
					forbidInfo = new ForbidInfo();
					forbidInfo.parseInfo(attachment);	
				}
			}
		}catch(Exception e){
			
		}
	
	}
	
	/**
	 * 占位
	 */
	public static MessageInfo createAuthTip(){
		// Placeholder rows carry only a viewType, 1 here and 2 in createPriceChatNotice; parseInfo
		// never sets viewType, so parsed messages keep 0.
		MessageInfo item = new MessageInfo();
		item.setViewType(1);
		return item;
	}
	/**
	 * 占位
	 */
	public static MessageInfo createPriceChatNotice(){
		MessageInfo item = new MessageInfo();
		item.setViewType(2);
		return item;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
