/*
 * Checks the income rank's day, week and month pages against a stub server seeded with dated
 * incomes, then checks that tapping a tab reloads with newer data. The fragment is added to a bare
 * FragmentActivity. page finds each child fragment by its TYPE argument, and top reads a podium
 * name only when both the name and its parent are visible. settle runs after every test.
 */
package com.live.android.erliaorio.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.StubServer;
import server.User;

/**
 * The income rank (incomeTopUrl) by day, week and month. Nothing in the app hosts
 * RankMainFragment, so the test puts it in a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class RankMainFragmentTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    /**
     * Null stands for an empty place: a hidden name and a hidden parent block both count as no one
     * ranked there.
     */
    private static String top(View page, int nameId) {
        TextView name = page.findViewById(nameId);
        return name.getVisibility() == View.VISIBLE && ((View) name.getParent()).getVisibility() == View.VISIBLE
                ? name.getText().toString() : null;
    }

    /** The view of the page showing topType. */
    private static View page(RankMainFragment rank, int topType) {
        // Returns null when no child fragment carries this TYPE; by the assertions below, 0 is the
        // week, 1 the day and 2 the month.
        for (android.support.v4.app.Fragment f : rank.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("TYPE") == topType) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void ranksIncomeByDayWeekAndMonth() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000081", 1);
        User a = server.createUser("13800000082", 2, "阿美");
        User b = server.createUser("13800000083", 2, "阿丽");
        User c = server.createUser("13800000084", 2, "阿芳");
        User d = server.createUser("13800000085", 2, "阿珍");
        long now = System.currentTimeMillis();
        long day = 86400000L;
        // Incomes: a 300 today, b 500 three days ago, c 800 twenty days ago, d 1000 forty days ago
        // and 100 twenty-five days ago. The month ranks c, b, a, then d with only 100, since the
        // forty-day income falls outside it; the week holds b and a, the day only a.
        server.addIncome(a.uid, 300, now);
        server.addIncome(b.uid, 500, now - 3 * day);
        server.addIncome(c.uid, 800, now - 20 * day);
        server.addIncome(d.uid, 1000, now - 40 * day);
        server.addIncome(d.uid, 100, now - 25 * day);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RankMainFragment rank = new RankMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rank).commitNow();
        MainScreens.awaitReplies();
        ViewPager pager = rank.getView().findViewById(R.id.pager);
        // The pager opens on item 2, and each of the three pages fetched its own rank, giving
        // three getIncomeTop requests.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, server.requests("api/gift/getIncomeTop").size());

        View monthly = page(rank, 2);
        View weekly = page(rank, 0);
        View daily = page(rank, 1);
        assertEquals("阿芳", top(monthly, R.id.tv_name_top_1));
        assertEquals("800魅力", ((TextView) monthly.findViewById(R.id.tv_income_1)).getText().toString());
        assertEquals("阿丽", top(monthly, R.id.tv_name_top_2));
        assertEquals("阿美", top(monthly, R.id.tv_name_top_3));
        // places after the third are rows of the list, their number in the rank font
        assertEquals(Collections.singletonList("阿珍"),
                MainScreens.texts((RecyclerView) monthly.findViewById(R.id.recycler), R.id.tv_name));
        assertEquals("阿丽", top(weekly, R.id.tv_name_top_1));
        assertEquals("阿美", top(weekly, R.id.tv_name_top_2));
        // The week has only two earners, so the third podium place is empty.
        assertEquals(null, top(weekly, R.id.tv_name_top_3));
        assertEquals("阿美", top(daily, R.id.tv_name_top_1));
        assertEquals(null, top(daily, R.id.tv_name_top_2));

        // tapping a tab reloads its page and shows it
        server.addIncome(b.uid, 400, now);
        ((SegmentTabLayout) rank.getView().findViewById(R.id.tablayout)).getChildAt(0).performClick();
        // After the tap the pager is on item 0 and the daily page has reloaded: b's 400 today now
        // beats a's 300, so b takes first place.
        MainScreens.awaitReplies();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("阿丽", top(daily, R.id.tv_name_top_1));
    }
}
