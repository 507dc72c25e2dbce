/*
 * Groups preset greetings into a voice list and a text list. Gson's @SerializedName maps them from
 * the JSON keys voiceGreetings and textGreetings. Gson leaves a field null when its key is absent,
 * so callers should check each list before iterating.
 */
package com.live.android.erliaorio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Greetings implements Serializable{
    @SerializedName("voiceGreetings")
    private List<Greeting> voiceGreetingList;

    public List<Greeting> getTextGreetingList() {
        return textGreetingList;
    }

    public void setTextGreetingList(List<Greeting> textGreetingList) {
        this.textGreetingList = textGreetingList;
    }

    @SerializedName("textGreetings")
    private List<Greeting> textGreetingList;

    public List<Greeting> getVoiceGreetingList() {
        return voiceGreetingList;
    }

    public void setVoiceGreetingList(List<Greeting> voiceGreetingList) {
        this.voiceGreetingList = voiceGreetingList;
    }
}
