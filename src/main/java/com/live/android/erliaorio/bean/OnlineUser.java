/*
 * Describes one row in a list of online users, either a user or a time-group header made by
 * GenTimeSection with viewType TYPE_TIME and loginTime set to the given time. loginTime drives
 * isExpired, getDateStr, getDayOfHour and getMimuteOfHour. hour and mimute are separate stored
 * fields that change only through their setters and are never derived from loginTime.
 */
package com.live.android.erliaorio.bean;

import com.live.android.erliaorio.utils.TimeUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OnlineUser implements Serializable {
	public static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("HH");
	public static final SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("mm");
	/**
	 * 时间分组
	 */
	public static final int TYPE_TIME = 0;
	/**
	 * 用户
	 */
	public static final int TYPE_USER = 1;
	private String head;
	private long uid;
	private String name;
	private int greet;
	/**
	 * Defaults to the creation time, so an instance whose login time is never set counts as logged
	 * in at that moment.
	 */
	private long loginTime = System.currentTimeMillis();
	private int viewType=TYPE_USER;
	private int loginType;
	public static OnlineUser GenTimeSection(long tim){
		OnlineUser item = new OnlineUser();
		item.setViewType(TYPE_TIME);
		item.setLoginTime(tim);
		return item;
	}
	public long getGreetTime() {
		return greetTime;
	}
	public void setGreetTime(long greetTime) {
		this.greetTime = greetTime;
	}
	private int age;
	private String about;
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getAbout() {
		return about;
	}
	public void setAbout(String about) {
		this.about = about;
	}
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	private long greetTime;

	public int getViewType() {
		return viewType;
	}
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	public int getLoginType() {
		return loginType;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGreet() {
		return greet;
	}

	public void setGreet(int greet) {
		this.greet = greet;
	}
	/**
	 * 是否过期
	 * @param user
	 * @return
	 */
	public boolean isExpired(OnlineUser user) {
        // Counts whole minutes by integer division: a gap of 119999 ms gives 1, so not expired,
        // while 120000 ms gives 2, so expired; when this user's loginTime is the earlier one, the
        // result is never expired.
        long expiredTime = (this.loginTime - user.loginTime) / (60 * 1000);
        return expiredTime > 1;
    }
	/**
	 * The same two-minute rule, measured against a raw millisecond timestamp instead of another
	 * user.
	 */
	public boolean isExpired(long tim) {
        long expiredTime = (this.loginTime - tim) / (60 * 1000);
        return expiredTime > 1;
    }
	public long getLoginTime() {
		return loginTime;
	}
	public String getDateStr(){
		return TimeUtils.getTimeStr(loginTime);
	}
	public int getDayOfHour(){
		// Returns the hour of loginTime on the device clock.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(loginTime);
		return cal.get(Calendar.HOUR_OF_DAY);
	}
	public int getMimuteOfHour(){
		// Returns loginTime's minute.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(loginTime);
		return cal.get(Calendar.MINUTE);
	}
	private int hour;
	private int mimute;
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	public int getMimute() {
		return mimute;
	}
	public void setMimute(int mimute) {
		this.mimute = mimute;
	}
}
