/*
 * Shows a short preview of a user taken from the "userBaseInfo" extra: avatar, name, age, city,
 * signature, status icon and an optional voice clip. If the profile has a voice URL, playback
 * starts as soon as the screen opens. The playing flag switches the play icon between an animation
 * and a still image, and the completion and error listeners reset it. Tapping the card or the
 * avatar opens UserDetailActivity with the same info. onDestroy stops playback.
 */
package com.live.android.erliaorio.activity.me;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.voice.VoicePlayerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * For profile preview
 */
public class ProfilePreviewActivity extends BaseActivity {
    private boolean isSelf;//是否是自己
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;//资料图
    @BindView(R.id.tv_username)
    TextView tvUsername;//名称
    @BindView(R.id.tv_age)
    TextView tvAge;//年龄
    @BindView(R.id.tv_location)
    TextView tvLocation;//地点
    @BindView(R.id.voice_fl)
    LinearLayout voiceFl;//语音
    @BindView(R.id.iv_play)
    ImageView ivPlay;//播放声音图标
    @BindView(R.id.tv_about)
    TextView tvAbout;//签名
    @BindView(R.id.iv_user_img)
    ImageView ivUserImg;
    @BindView(R.id.iv_status)
    ImageView ivStatus;//状态
    /**
     * Set once from the intent extra; every display method and openUserDetail read from it.
     */
    private UserBaseInfo userInfo;
    private VoicePlayerUtils voicePlayer;
    /**
     * True from the moment setData is called until the player reports completion or an error.
     */
    private boolean playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_preview);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        // The extra is required: getUid is called on it right away.
        userInfo = (UserBaseInfo) getIntent().getSerializableExtra("userBaseInfo");
        isSelf = userInfo.getUid() == getUserId2();
        bindUserInfo();
        // The player is created before setupVoice uses it, and both listeners are attached before
        // setData so they are in place when playback ends.
        voicePlayer = new VoicePlayerUtils();
        voicePlayer.setCompletionListener(new VoicePlayerUtils.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                updatePlayIcon();
            }
        });

        voicePlayer.setErrorListener(new VoicePlayerUtils.OnErrorListener() {
            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                // The error message ends with the player's what code; the flag and icon are then
                // reset just as on completion.
                ErliaoApplication.getInstance().handleScheme("播放错误" + what);
                playing = false;
                updatePlayIcon();
            }
        });

        setupVoice();
    }

    /**
     * Switches the play icon between the animation and the still
     * image.
     */
    private void updatePlayIcon() {

        if (playing) {
            try {
                // The background is set to the animation resource and cast back to
                // AnimationDrawable to start it; any exception is swallowed, leaving the resource
                // set but not running.
                ivPlay.setBackgroundResource(R.drawable.icon_left_voice_white_animation);
                ((AnimationDrawable) ivPlay.getBackground()).start();
            } catch (Exception ignored) {
            }
        } else {
            ivPlay.setBackgroundResource(R.drawable.icon_left_voice_white_3);
        }
    }

    private void setupVoice() {
        // A blank voice URL hides the voice row and skips playback, so playing stays false.
        if (StringUtils.isBlank(userInfo.getVoice())) {
            voiceFl.setVisibility(View.GONE);
            return;
        }
        voiceFl.setVisibility(View.VISIBLE);

        // In onCreate playing is always false here, so opening the screen always starts the clip.
        if (!playing) {
            playing = true;
            voicePlayer.setData(userInfo.getVoice());
        }
        updatePlayIcon();

    }

    private void bindUserInfo() {
        Glide.with(this).load(userInfo.getHead()).into(civAvatar);
        Glide.with(this).load(userInfo.getHead()).into(ivUserImg);
        tvUsername.setText(userInfo.getName());
        // An empty signature hides its view instead of showing blank text.
        if (TextUtils.isEmpty(userInfo.getAbout())) {
            tvAbout.setVisibility(View.GONE);
        } else {
            tvAbout.setText(userInfo.getAbout());
        }
        tvLocation.setText(userInfo.getCity());
        tvAge.setText(String.valueOf(userInfo.getAge()));
        CommTool.setStatusImg(userInfo.getStatus(), ivStatus);
    }

    @OnClick({R.id.rl_content, R.id.civ_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same case, so the card and the avatar open the same
            // detail screen.
            case R.id.rl_content://打开资料
            case R.id.civ_avatar: //打开资料
                openUserDetail();
                break;
        }
    }

    private void openUserDetail() {
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("userBaseInfo", userInfo);
        intent.putExtra("uid", Long.valueOf(userInfo.getUid()));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the screen is destroyed, so the clip does not keep playing after the
        // preview closes.
        voicePlayer.stopPlay();
    }

    public    void onClickFinish(View view)
    {
        finish();
    }
}
