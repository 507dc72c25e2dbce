/*
 * Overlay shown while a voice take is recorded: it displays the elapsed seconds and, as
 * ChatVoiceButton drives it, switches its frame background between the recording look and the
 * cancel look.
 */
package com.live.android.erliaorio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;

public class ChatVoiceRecordView extends LinearLayout {
    private TextView record_time_tv;
    private FrameLayout chat_voice_record_fl;

    public ChatVoiceRecordView(Context context) {
        super(context);
        init(context);
    }

    public ChatVoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
       inflater.inflate(R.layout.include_chat_voice_record,this);
        chat_voice_record_fl = (FrameLayout)findViewById(R.id.chat_voice_record_fl);
        record_time_tv = (TextView)findViewById(R.id.record_time_tv);
    }

    public void setNormal() {
        chat_voice_record_fl.setBackgroundResource(R.drawable.bg_voice_recording);
    }

    public void setCancel() {
        chat_voice_record_fl.setBackgroundResource(R.drawable.bg_voice_cancel);
    }


    public void setTime(int time) {
        // A time of 12 is shown as 12″.
        record_time_tv.setText(time + "\u2033"); // 秒的符号
    }

    /**
     * Returns the overlay to the recording background at zero seconds, as ChatVoiceButton does
     * before showing it and after each take.
     */
    public void reset() {
        setNormal();
        setTime(0);
    }

}
