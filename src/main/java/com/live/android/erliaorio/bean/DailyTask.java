package com.live.android.erliaorio.bean;

import android.text.TextUtils;

import com.int_.do_.do_.for__2;

import java.io.Serializable;

/**
 * Task entry filled from JSON keys named in the annotations.
 */
public class DailyTask implements Serializable {

    @for__2(do__5 = "id")
    public int id;

    @for__2(do__5 = "type")
    public int type;

    @for__2(do__5 = "name")
    public String name;

    @for__2(do__5 = "description")
    public String description;

    @for__2(do__5 = "course")
    public String course;

    @for__2(do__5 = "finishState")
    public int finishState;//1完成0未完成

    @for__2(do__5 = "number")
    public int number;

    @for__2(do__5 = "balance")
    public int balance;

    @for__2(do__5 = "createTime")
    public String createTime;

    @for__2(do__5 = "skipUrl")
    public String skipUrl;

    @for__2(do__5 = "image")
    public String image;

//    任务类型1-新手任务2-日常任务3-活动任务4-邀请任务

    public String getDesc(){
        // course takes priority over description; if both are null or empty the result is "",
        // never null.
        return TextUtils.isEmpty(course) ? TextUtils.isEmpty(description) ? "" : description : course;
    }
}
