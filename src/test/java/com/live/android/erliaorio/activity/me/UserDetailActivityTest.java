/*
 * Opens another user's profile against the stub server and drives its buttons. loadSystemConfig()
 * fetches the system config and stores it in SystemConfigHolder before openProfile() builds
 * UserDetailActivity. The intent carries the user's base info and uid, and openProfile() then
 * waits for the profile replies. click() taps a view and idles the main looper. The tests check
 * the shown name and the visit record, the clipboard copy, and the follow and block toggles as the
 * server records them. They also check the voice intro's playback and animation, the intents the
 * bottom bar starts, and that a banned user's profile closes on open.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.FakeConversationActivity;
import com.live.android.erliaorio.activity.call.CallMainActivity;
import com.live.android.erliaorio.activity.voice.VoiceMainActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.GsonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/**
 * Someone's profile: detail (1010) and visit (2079), copy the id, follow and unfollow
 * (1015/1016), block and unblock (1032/1033), the voice intro and the bottom bar (chat, calls).
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    /** The system config (2049) as MainActivity loads it before any profile can be reached. */
    public static void loadSystemConfig() {
        // RawDataHandler sends the request with no parameters and hands the reply to this
        // listener.
        new RawDataHandler(new ResponseListener() {
            @Override
            public void handleResult(Object result, Object data, Object type, Object extra, int cmd,
                                     int firstInt, int secondInt, int netType) {
                // The reply arrives as a raw JSON string and is parsed into SystemConfig.
                SystemConfigHolder.setConfig(GsonTools.fromJson((String) result, SystemConfig.class));
            }

            // Errors are ignored, so a failed load never calls setConfig and leaves the holder
            // unchanged.
            @Override
            public void handleErrorInfo(String errorText, Object extra, int errorId, int cmd,
                                        int firstInt, int secondInt) {
            }
        }, ApiUrls.systemConfigUrl, 2049).sendEmpty();
        // Blocks until the reply is handled, so the config is in place when the caller goes on.
        TestEnv.awaitReplies();
    }

    /** Opens a profile as a list entry does: the user's base info and uid. */
    static UserDetailActivity openProfile(User user) {
        loadSystemConfig();
        UserBaseInfo base = new UserBaseInfo();
        base.setUid(user.uid);
        base.setName(user.name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class);
        intent.putExtra("userBaseInfo", base);
        // The uid travels twice, inside the base info and as its own extra.
        intent.putExtra("uid", user.uid);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        TestEnv.awaitReplies();
        return detail;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs what the click posted to the main looper; the tests wait for server replies
        // separately with awaitReplies.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void profileIsShownFollowedAndBlocked() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000511", 1);
        User her = server.createUser("13800000512", 2, "小红");
        UserDetailActivity detail = openProfile(her);
        assertEquals("小红", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        // Opening the profile records a visit whose tid is the viewed user.
        assertEquals(her.uid, server.requests("api/user/addUserVisit").get(0).params.get("tid").getAsLong());

        click(detail, R.id.tv_id);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The id tap copies the short id, not the uid.
        assertEquals(String.valueOf(her.shortId), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The same icon toggles: the first tap follows and the second unfollows.
        click(detail, R.id.follow_img);
        TestEnv.awaitReplies();
        assertTrue(server.isFollowing(me.uid, her.uid));
        click(detail, R.id.follow_img);
        TestEnv.awaitReplies();
        assertFalse(server.isFollowing(me.uid, her.uid));

        click(detail, R.id.more_img);
        UserInfoEditActivityTest.pickOption("拉黑");
        // Blocking asks for confirmation, which btn_dialog2 gives; unblocking below goes through
        // without a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog2).performClick();
        TestEnv.awaitReplies();
        assertTrue(server.isBlack(me.uid, her.uid));
        click(detail, R.id.more_img);
        UserInfoEditActivityTest.pickOption("取消拉黑");
        TestEnv.awaitReplies();
        assertFalse(server.isBlack(me.uid, her.uid));
    }

    @Test
    public void voiceIntroPlaysAndBottomBarOpensChatAndCalls() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000513", 1);
        User her = server.createUser("13800000514", 2, "小丽");
        // The intro URL points at the stub server, and ShadowMediaPlayer needs media info
        // registered for that same data source before it can play it.
        her.voiceIntro = server.getBaseUrl() + "files/intro.mp3";
        // MediaInfo(1000, 0) describes a one-second clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(her.voiceIntro), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        UserDetailActivity detail = openProfile(her);

        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_voice).getVisibility());
        click(detail, R.id.fl_voice);
        ShadowLooper.idleMainLooper();
        // While the clip plays, the voice icon's background is an AnimationDrawable.
        assertTrue(detail.findViewById(R.id.voice_img).getBackground() instanceof AnimationDrawable);
        // Two seconds runs past the end of the one-second clip, after which the animation is
        // replaced.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(detail.findViewById(R.id.voice_img).getBackground() instanceof AnimationDrawable);

        click(detail, R.id.chat_img);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(FakeConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened through a Uri whose targetId is the uid as text.
        assertEquals(String.valueOf(her.uid), chat.getData().getQueryParameter("targetId"));
        click(detail, R.id.voice_call_img);
        assertEquals(VoiceMainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail, R.id.video_call_ll);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(CallMainActivity.class.getName(), call.getComponent().getClassName());
        // The video call receives the viewed user's base info.
        assertEquals(her.uid, ((UserBaseInfo) call.getSerializableExtra("userBaseInfo")).getUid());
    }

    @Test
    public void bannedUserClosesTheProfile() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000515", 1);
        User her = server.createUser("13800000516", 2, "违规");
        // With the user banned on the server, the profile finishes right after it loads.
        server.ban(her.uid, "违规");
        UserDetailActivity detail = openProfile(her);
        assertTrue(detail.isFinishing());
    }
}
