/*
 * Checks random matching from a man's discover tab. setUp grants the camera, audio and storage
 * permissions that the call screens ask for. It also opens the discover page and clears the
 * intents started during startup, so nextStarted sees only call screens. Each test clicks a match
 * button and idles so that MatchingDialog attaches. It then awaits the server's answer and moves
 * the clock forward so the dialog's delayed close and the call start run. Only after that are
 * intents and toasts checked.
 */
package com.live.android.erliaorio.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.activity.call.CallMainActivity;
import com.live.android.erliaorio.activity.voice.VoiceMainActivity;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.fragment.MaleDiscoverFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/**
 * Random match from the discover tab: MatchingDialog while matchesCallUrl (2036) looks for
 * someone free, then the voice or video call screen with the matched user; nobody free shows the
 * server's text; stopping the match opens no call.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchingDialogTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    private StubServer server;
    private MainActivity activity;
    private View discover;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.signIn(server, "13800000061", 1);
        // Without these grants the call screens could wait on a permission request, and no call
        // intent would be seen.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        activity = MainScreens.startMain();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        discover = MainScreens.fragment(activity.getSupportFragmentManager(), MaleDiscoverFragment.class).getView();
        // Clearing startup intents means that a null from nextStarted can only mean no call screen
        // was opened.
        shadowOf(activity).clearNextStartedActivities();
    }

    private MatchingDialog matching() {
        return MainScreens.fragment(activity.getSupportFragmentManager(), MatchingDialog.class);
    }

    @Test
    public void matchOpensTheCallScreenWithTheMatchedUser() {
        // Creating a free woman gives matching someone to find.
        User mei = server.createUser("13800000062", 2, "小美");
        discover.findViewById(R.id.voice_match).performClick();
        // Idling lets the dialog fragment be committed before it is looked up.
        shadowOf(activity.getMainLooper()).idle();
        assertNotNull(matching());
        MainScreens.awaitReplies();
        // The voice button's request carries callType 1.
        assertEquals(1, server.requests("api/call/matchesCall").get(0).params.get("callType").getAsInt());
        // The dialog stays open for a while after the answer, and one second of clock lets it
        // close and start the call.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(matching());
        Intent voice = MainScreens.nextStarted(activity);
        assertEquals(VoiceMainActivity.class.getName(), voice.getComponent().getClassName());
        // The matched user travels to the call screen in the userBaseInfo extra.
        assertEquals(mei.uid, ((UserBaseInfo) voice.getSerializableExtra("userBaseInfo")).getUid());

        // The same free user matched by video opens the video call screen instead.
        discover.findViewById(R.id.video_match).performClick();
        MainScreens.awaitReplies();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(CallMainActivity.class.getName(),
                MainScreens.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void nobodyFreeOrAStoppedMatchOpensNoCall() {
        discover.findViewById(R.id.video_match).performClick();
        MainScreens.awaitReplies();
        // No one else exists yet, so the server's no-match text is shown, the dialog closes and no
        // call starts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("暂时没有匹配到用户，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(matching());
        assertNull(MainScreens.nextStarted(activity));

        // Someone is now free. The stop is tapped before the reply is awaited, so a pending match
        // must still open no call.
        server.createUser("13800000062", 2, "小美");
        discover.findViewById(R.id.video_match).performClick();
        shadowOf(activity.getMainLooper()).idle();
        matching().getView().findViewById(R.id.tv_stop_match).performClick();
        MainScreens.awaitReplies();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(matching());
        assertNull(MainScreens.nextStarted(activity));
    }
}
