package com.live.android.erliaorio.bean;

import com.int_.do_.do_.for__2;

import java.io.Serializable;
import java.util.List;

/**
 * The annotation names the JSON keys, so the Java field names can differ from the payload keys.
 */
public class Greetings implements Serializable{
    @for__2(do__5 = "voiceGreetings")
    private List<Greeting> voiceGreetingList;

    public List<Greeting> getTextGreetingList() {
        return textGreetingList;
    }

    public void setTextGreetingList(List<Greeting> textGreetingList) {
        this.textGreetingList = textGreetingList;
    }

    @for__2(do__5 = "textGreetings")
    private List<Greeting> textGreetingList;

    public List<Greeting> getVoiceGreetingList() {
        return voiceGreetingList;
    }

    public void setVoiceGreetingList(List<Greeting> voiceGreetingList) {
        this.voiceGreetingList = voiceGreetingList;
    }
}
