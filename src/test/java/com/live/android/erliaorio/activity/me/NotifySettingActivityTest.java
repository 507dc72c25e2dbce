/*
 * Walks from the settings screen into the notification screen and toggles its two SlideSwitch
 * views, checking after each reply the user's stored flags on the stub server and the count kept
 * in the UserStateManager singleton. That singleton is set before either screen is built, and the
 * notification screen is built from the intent the settings row started.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.widget.SlideSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import server.User;

/**
 * Settings → new-message notifications (updateNewMsgInformUrl).
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingActivityTest {

    /** Each switch sends both flags; the server keeps sound and vibration apart. */
    @Test
    public void switchesStoreSoundAndVibrationOnTheServer() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000001", 2);
        // as MainActivity sets them from the user's detail (both on)
        UserStateManager.getInstance().setTabIndex(1);
        UserStateManager.getInstance().setCount(1);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.message_notify_ll).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(NotifySettingActivity.class.getName(), next.getComponent().getClassName());

        NotifySettingActivity activity = Robolectric.buildActivity(NotifySettingActivity.class, next).setup().get();
        SlideSwitch voice = activity.findViewById(R.id.voice_ss);
        SlideSwitch vibrate = activity.findViewById(R.id.vibrate_ss);
        assertTrue(voice.getState() && vibrate.getState());

        // Turning sound off sends both flags: sound becomes 0 while vibration stays 1.
        voice.performClick();
        TestEnv.awaitReplies();
        assertEquals(0, server.user(me.uid).informVoice);
        assertEquals(1, server.user(me.uid).informShake);

        // Turning vibration off next leaves both flags at 0; the shared count drops from 1 to 0,
        // and one request went out per toggle.
        vibrate.performClick();
        TestEnv.awaitReplies();
        assertEquals(0, server.user(me.uid).informVoice);
        assertEquals(0, server.user(me.uid).informShake);
        assertEquals(0, UserStateManager.getInstance().getCount());
        assertEquals(2, server.requests("api/user/updateNewMsgInform").size());
    }
}
