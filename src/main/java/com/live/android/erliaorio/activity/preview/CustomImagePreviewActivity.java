/*
 * Extends the GPreviewActivity image viewer with a bottom view for starting a chat. onCreate
 * parses the "DATA" extra as JSON into a Circle, makes bottom_container visible and adds the
 * inflated view to it. A click on that view opens a private conversation using the circle's uid
 * and name. do__6 hides the container before passing on to the parent.
 */
package com.live.android.erliaorio.activity.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.Circle;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.utils.GsonTools;
import com.previewlibrary.GPreviewActivity;

import io.rong.imlib.model.Conversation;

/**
 * description:动态大图预览
 */

public class CustomImagePreviewActivity extends GPreviewActivity {
    private Circle circle;
    private View sayHiView;
    FrameLayout bottomContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String activityInfo = getIntent().getStringExtra("DATA");
        // If this leaves circle null, nothing fails here; the click handler checks for null
        // instead.
        circle = GsonTools.fromJson(activityInfo, Circle.class);


        bottomContainer = (FrameLayout) findViewById(R.id.bottom_container);
        bottomContainer.setVisibility(View.VISIBLE);

        bottomContainer.addView(createSayHiView());

    }

    private View createSayHiView() {
        // Inflating with bottomContainer as parent but without attaching it; the next line
        // replaces the params with wrap-content FrameLayout params before addView.
        sayHiView = LayoutInflater.from(this).inflate(R.layout.view_sayhi, bottomContainer, false);
        sayHiView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        sayHiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circle != null) {
                    // The uid is turned into a String because that is the target id type passed to
                    // startConversation.
                    IMUtil.startConversation(CustomImagePreviewActivity.this, Conversation.ConversationType.PRIVATE, String.valueOf(circle.uid), circle.name, null);
                } else {
                    // With no parsed data, the message string goes to handleScheme and no
                    // conversation is started.
                    ErliaoApplication.getInstance().handleScheme("数据异常，请重新进入");
                }
            }
        });
        return sayHiView;
    }
    @Override
    public void do__6() {
        bottomContainer.setVisibility(View.GONE);
        super.do__6();
    }
}
