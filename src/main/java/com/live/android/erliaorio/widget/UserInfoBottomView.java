/*
 * Provides the bottom action bar on a user detail screen, with chat, voice-call and video-call
 * buttons. init is called once with the hosting UserDetailActivity; it inflates the layout into
 * this view, binds the three images and registers this view as their click listener. onClick sends
 * chat straight to the activity. The two call buttons first request audio or media permission and,
 * once it is granted, record the target user's id in ReplyUserIdManger before opening the call.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.db.ReplyUserIdManger;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;

import java.util.List;

public class UserInfoBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * Set only by init. The click handlers reach it and are registered only in init, so it is set
     * whenever a click arrives.
     */
    public UserDetailActivity userInfoActivity;
    public ImageView chatImg;
    public ImageView followImg;
    public ImageView videoCallLl;
    /**
     * Guards init, so a second call neither inflates the layout again nor replaces the activity.
     */
    public boolean isInit;

    public UserInfoBottomView(Context context) {
        super(context);
    }

    public UserInfoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final UserDetailActivity userInfoActivity) {
        if (isInit) return;
        isInit = true;
        this.userInfoActivity = userInfoActivity;
        // Inflating with this as root attaches the layout's views as children, which lets
        // findViewById on this view find them.
        LayoutInflater.from(getContext()).inflate(R.layout.include_user_info_bottom, this);
        chatImg = (ImageView) findViewById(R.id.chat_img);
        followImg = (ImageView) findViewById(R.id.voice_call_img);
        videoCallLl = (ImageView) findViewById(R.id.video_call_ll);
        setVisibility(View.VISIBLE);
        chatImg.setOnClickListener(this);
        followImg.setOnClickListener(this);
        videoCallLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_img:
                userInfoActivity.startChat();
                break;
            case R.id.voice_call_img:
                // The call proceeds only inside the permission callback; when access is denied,
                // nothing beyond the base class handling runs.
                PermissionRequester.requestAudio(userInfoActivity, new PermissionRequestCallback(userInfoActivity) {
                    @Override
                    public void onResult(boolean granted, List<String> denyPermissions, List<String> deniedPermissions) {
                        super.onResult(granted, denyPermissions, deniedPermissions);
                        if (granted) {
                            // The target uid is converted to a string and stored before the voice
                            // chat opens.
                            ReplyUserIdManger.getinstance().insertReplyId(UserInfoBottomView.this.userInfoActivity.targetUid + "");
                            UserInfoBottomView.this.userInfoActivity.openVoiceChat();
                        }
                    }
                });
                break;
            case R.id.video_call_ll:
                // Same flow as voice, but with the media permission request and a video call.
                PermissionRequester.requestMedia(userInfoActivity, new PermissionRequestCallback(userInfoActivity) {
                    @Override
                    public void onResult(boolean granted, List<String> denyPermissions, List<String> deniedPermissions) {
                        super.onResult(granted, denyPermissions, deniedPermissions);
                        if (granted) {
                            ReplyUserIdManger.getinstance().insertReplyId(UserInfoBottomView.this.userInfoActivity.targetUid + "");
                            UserInfoBottomView.this.userInfoActivity.openVideoCall();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void setContent() {
    }

    public void setRelation(boolean isFollow) {
    }
}
