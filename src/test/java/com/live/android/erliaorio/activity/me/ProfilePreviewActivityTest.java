/*
 * Each test starts the server through TestEnv and builds an Intent with the extras the screen
 * reads, then drives the activity through Robolectric. The preview tests pass a UserBaseInfo under
 * userBaseInfo. The voice test registers a 60-second media entry for the voice URL and captures
 * each created ShadowMediaPlayer, so it can read the player's state before and after the screen is
 * destroyed. The gift test records two gifts on the server and lays the list out to read its first
 * row. The weekly test passes only an extra.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.bean.UserBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import server.User;

/**
 * No host in the app (opened here with the extras their code reads): the profile preview
 * opens the full profile and plays the voice intro until it is left, the gift list shows a
 * user's received gifts (userGiftListUrl, 1039), the weekly reward shows its total.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePreviewActivityTest {

    @Test
    public void previewOpensTheProfile() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000541", 1);
        // Only uid, name and age are set; with no voice, the voice block must stay GONE.
        UserBaseInfo her = new UserBaseInfo();
        her.setUid(server.createUser("13800000542", 2, "预览").uid);
        her.setName("预览");
        her.setAge(22);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilePreviewActivity.class)
                .putExtra("userBaseInfo", her);
        ProfilePreviewActivity preview = Robolectric.buildActivity(ProfilePreviewActivity.class, intent).setup().get();
        assertEquals("预览", ((TextView) preview.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("22", ((TextView) preview.findViewById(R.id.tv_age)).getText().toString());
        assertEquals(View.GONE, preview.findViewById(R.id.ll_voice).getVisibility());
        // The avatar tap must start UserDetailActivity with the same uid under the uid extra.
        preview.findViewById(R.id.civ_avatar).performClick();
        // ButterKnife's click guard re-arms on the main looper
        ShadowLooper.idleMainLooper();
        Intent detail = shadowOf(preview).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(her.getUid(), detail.getLongExtra("uid", 0));
    }

    @Test
    public void leavingThePreviewStopsItsVoice() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000545", 1);
        String voice = "http://127.0.0.1/voice.mp3";
        // A duration of 60000 ms with a preparation delay of 0 lets the shadow player prepare at
        // once and keep playing for the whole test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener records every MediaPlayer the screen builds; the asserts read the
        // first one created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        UserBaseInfo her = new UserBaseInfo();
        her.setUid(server.createUser("13800000546", 2, "语音").uid);
        her.setVoice(voice);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilePreviewActivity.class)
                .putExtra("userBaseInfo", her);
        ActivityController<ProfilePreviewActivity> preview = Robolectric.buildActivity(ProfilePreviewActivity.class, intent).setup();
        // Idling runs what the screen posted, so the player must be STARTED before the screen is
        // left.
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Pausing, stopping and destroying must leave the player in END, the state
        // ShadowMediaPlayer gives a released player.
        preview.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void giftListShowsTheGiftsReceived() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000543", 1);
        User her = server.createUser("13800000544", 2, "礼物");
        // The two gift records share the third argument 3 and differ in the last one, 2 and 1. The
        // list must merge them into one row showing x3, that is 2 + 1.
        server.recordGift(me.uid, her.uid, 3, 2);
        server.recordGift(me.uid, her.uid, 3, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserGiftListActivity.class)
                .putExtra("tid", her.uid);
        UserGiftListActivity gifts = Robolectric.buildActivity(UserGiftListActivity.class, intent).setup().get();
        TestEnv.awaitReplies();
        RecyclerView rv = gifts.findViewById(R.id.rv);
        // Lays the list out with UserInfoEditActivityTest's helper, so getChildAt(0) returns a
        // bound row.
        UserInfoEditActivityTest.layout(rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("爱心", ((TextView) rv.getChildAt(0).findViewById(R.id.gift_name_tv)).getText().toString());
        assertEquals("x3", ((TextView) rv.getChildAt(0).findViewById(R.id.gift_count_tv)).getText().toString());
    }

    @Test
    public void weeklyRewardShowsItsTotal() {
        // Only the totalProfit extra is passed, and it must appear as the text 520 under the
        // weekly title.
        TestEnv.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeeklyProfitActivity.class)
                .putExtra("totalProfit", 520);
        WeeklyProfitActivity weekly = Robolectric.buildActivity(WeeklyProfitActivity.class, intent).setup().get();
        assertEquals("520", ((TextView) weekly.findViewById(R.id.tv_total_profit)).getText().toString());
        assertEquals("周奖励", ((TextView) weekly.findViewById(R.id.title_tv)).getText().toString());
    }
}
