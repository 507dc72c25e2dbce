/*
 * Serializable task record that Gson maps from JSON. Its fields are public, and it has one helper,
 * getDesc, that picks the text to display.
 */
package com.live.android.erliaorio.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyTask implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("type")
    public int type;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("course")
    public String course;

    @SerializedName("finishState")
    public int finishState;//1完成0未完成

    @SerializedName("number")
    public int number;

    @SerializedName("balance")
    public int balance;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("skipUrl")
    public String skipUrl;

    @SerializedName("image")
    public String image;

//    任务类型1-新手任务2-日常任务3-活动任务4-邀请任务

    public String getDesc(){
        // Prefers course, then description, then an empty string. For example, course "" with
        // description "abc" gives "abc", and both null gives "", so the result is never null.
        return TextUtils.isEmpty(course) ? TextUtils.isEmpty(description) ? "" : description : course;
    }
}
