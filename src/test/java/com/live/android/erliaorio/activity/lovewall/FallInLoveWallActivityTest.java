/*
 * Signs in, creates three server users and opens the wall twice: once with no gifts, then after
 * two server gift records and three local GiftDao rows. The top slot shows the newest server gift,
 * wang to li, and the list shows only the two rows dated today, newest first. The intent the more
 * button starts is built by hand into MoreInLoveActivity, whose lines list the server records
 * newest first.
 */
package com.live.android.erliaorio.activity.lovewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.GiftMessageInfo;
import com.live.android.erliaorio.db.GiftDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import server.StubServer;
import server.User;

/**
 * The love wall shows the latest gift from the server (loveTopUrl 2019) and today's gifts kept
 * in GiftDao; "more" opens MoreInLoveActivity with the gift records (2020).
 */
@RunWith(RobolectricTestRunner.class)
public class FallInLoveWallActivityTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    /**
     * A local gift row with only the names, the gift name and the time set.
     */
    private static GiftMessageInfo gift(String from, String to, String name, long time) {
        GiftMessageInfo g = new GiftMessageInfo();
        g.setFromUserName(from);
        g.setToUserName(to);
        g.setGiftName(name);
        g.setCreateTime(time);
        return g;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loveWallAndMoreRecords() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000141", 2);
        User wang = server.createUser("13800000142", 1, "老王");
        User mei = server.createUser("13800000143", 2, "小美");
        User li = server.createUser("13800000144", 2, "小丽");

        // no gift yet: the wall opens with an empty top slot
        FallInLoveWallActivity empty = Robolectric.buildActivity(FallInLoveWallActivity.class).setup().get();
        MainScreens.awaitReplies();
        // With no gift recorded, the sender name is empty.
        assertEquals("", text(empty, R.id.tv_sender_name));

        // Two server gifts from wang, first to mei and then to li; the later one fills the top
        // slot below.
        server.recordGift(wang.uid, mei.uid, 3, 1);
        server.recordGift(wang.uid, li.uid, 4, 1);
        // the gifts the app kept today (and one from yesterday, which the wall leaves out)
        GiftDao dao = new GiftDao(ErliaoApplication.getInstance().getDatabase());
        // from the day's start, so that a run just after midnight has them today too
        Calendar day = Calendar.getInstance();
        // Midnight of the current day in the default time zone.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long dayStart = day.getTimeInMillis();
        dao.insertGift(gift("阿强", "阿珍", "城堡", dayStart));
        // One minute after midnight, so it sorts ahead of the 阿强 row.
        dao.insertGift(gift("老王", "小丽", "跑车", dayStart + 60000));
        // 86400000 ms before midnight, which is yesterday, so the wall leaves it out.
        dao.insertGift(gift("老李", "小芳", "玫瑰", dayStart - 86400000L));

        FallInLoveWallActivity wall = Robolectric.buildActivity(FallInLoveWallActivity.class).setup().get();
        MainScreens.awaitReplies();
        // The local rows load asynchronously; this waits until the list holds today's two rows.
        MainScreens.awaitUntil(() -> ((RecyclerView) wall.findViewById(R.id.recycler)).getAdapter().getItemCount() == 2);
        assertEquals("老王", text(wall, R.id.tv_sender_name));
        assertEquals("小丽", text(wall, R.id.tv_getter_name));
        List<String> today = MainScreens.texts((RecyclerView) wall.findViewById(R.id.recycler), R.id.tv_send_name);
        // Newest first: 老王 at dayStart + 60000 comes before 阿强 at dayStart.
        assertEquals(Arrays.asList("老王", "阿强"), today);

        wall.findViewById(R.id.tv_more).performClick();
        Intent more = MainScreens.nextStarted(wall);
        assertEquals(MoreInLoveActivity.class.getName(), more.getComponent().getClassName());
        MoreInLoveActivity records = Robolectric.buildActivity(MoreInLoveActivity.class, more).setup().get();
        MainScreens.awaitReplies();
        assertEquals(View.GONE, records.findViewById(R.id.fl_empty).getVisibility());
        List<String> lines = MainScreens.texts((RecyclerView) records.findViewById(R.id.recycler), R.id.tv_send_text);
        // Server records, newest first: the gift to 小丽 was recorded after the one to 小美.
        assertEquals(Arrays.asList("老王  送给  小丽 跑车", "老王  送给  小美 爱心"), lines);
        // Reads a laid-out child; the time must have the shape two digits, dash, two digits,
        // space, then hours:minutes.
        assertTrue(((TextView) ((RecyclerView) records.findViewById(R.id.recycler)).getChildAt(0)
                .findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }
}
