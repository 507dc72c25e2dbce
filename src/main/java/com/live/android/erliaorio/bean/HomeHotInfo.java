/*
 * Holds one user entry for a home list: profile data (name, avatar, age, gender, city code, level,
 * verification), a message count, a label and greeting state. It implements IMultiType, so code
 * that handles mixed items can ask it for a row type. Most profile fields have getters only and
 * are filled from outside. Label and greeting state come from the JSON keys label and isGreet via
 * Gson.
 */
package com.live.android.erliaorio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeHotInfo implements IMultiType,Serializable {

    private String about;
    private int age;
    /**
     * 1 保密，2：北京，3:上海，4:广州 5:深圳 6:武汉 7:杭州 8:成都 9:天津 10:重庆 11:西安 12:苏州 13:长沙 15:南京 17:厦门 18:长春 19:合肥 20:珠海 21:济南 22:香港 23:台北 24:高雄
     */
    private String city;
    private int gender;
    private String head;
    private int level;
    private String name;
    //私信数
    private long number;
    private long shortId;
    private int status;
    private long uid;
    //是否被认证 0：未认证，1：已认证
    private int valid;
    
    /**
     * Defaults to 0 and is changed by setViewType. It is separate from getItemViewType.
     */
    private int viewType = 0;
    
    /**
     * Always returns 1 whatever viewType holds, so setViewType does not change what this method
     * reports.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }
    
    /**
     * Local state defaulting to false. Unlike most profile fields it has a setter.
     */
    private boolean isFollow = false;
    
    @SerializedName("label")
    private String label;
    
    /**
     * Read from the JSON key isGreet and kept as an int; the accessors are named getGreet and
     * setGreet.
     */
    @SerializedName("isGreet")
    private int greet;
    
    private int second;
    
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    
    public int getGreet() {
        return greet;
    }

    public void setGreet(int greet) {
        this.greet = greet;
    }
    
    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
    
    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
    
    public String getAbout() {
        return about;
    }

    public int getAge() {
        return age;
    }

    public int getViewType() {
        return viewType;
    }

    public int getStatus() {
        return status;
    }

    public String getCity() {
        return city;
    }

    public int getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public long getNumber() {
        return number;
    }

    public long getShortId() {
        return shortId;
    }

    public long getUid() {
        return uid;
    }

    public int getValid() {
        return valid;
    }
}
