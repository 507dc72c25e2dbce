/*
 * Robolectric test of LoadMoreRecyclerView paging inside FemaleDiscoverFragment against
 * StubServer. The fragment loads page 1 on start; each scrollToBottom flings to the end, lets the
 * main looper settle and waits for the replies, and pagesAsked reads the page numbers off the
 * requests the server logged. Twenty-five users give a full page 1, a partial page 2 and an empty
 * page 3, and the test checks that no page 4 is asked for.
 */
package com.ab.lib.widget.recyclerview;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.fragment.FemaleDiscoverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/**
 * The load-more list as the women's discover list (FemaleDiscoverFragment, with its
 * ALinearLayoutManager) pages with it: each rest at the bottom asks for the next page, and once a
 * page comes back empty no more are asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecyclerViewTest {

    private StubServer server;
    private LoadMoreRecyclerView list;

    /**
     * Page numbers in request order, taken from the "page" parameter of every greet-list request
     * the server recorded.
     */
    private List<Integer> pagesAsked() {
        List<Integer> pages = new ArrayList<>();
        for (StubServer.Logged l : server.requests("api/appHomePage/getGreetList")) {
            pages.add(l.params.get("page").getAsInt());
        }
        return pages;
    }

    /** Flings to the end of the list and lets it come to rest, then waits for the replies. */
    private void scrollToBottom() {
        // Scrolling to the item count, one past the last position, puts the list at its very end.
        list.smoothScrollToPosition(list.getAdapter().getItemCount());
        // Three seconds of main-looper time lets the smooth scroll finish and the list come to
        // rest, which is what fires the load-more request.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The next page's reply has to be applied before the item count is checked.
        TestEnv.awaitReplies();
    }

    @Test
    public void restingAtTheBottomAsksForPagesUntilOneIsEmpty() {
        server = TestEnv.server();
        // The signed-in user has gender 2, while the 25 users created below have gender 1.
        TestEnv.signIn(server, "13800000001", 2);
        for (int i = 0; i < 25; i++) {
            server.createUser(String.format("139000000%02d", i), 1, "man" + i);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FemaleDiscoverFragment discover = new FemaleDiscoverFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        TestEnv.awaitReplies();
        list = discover.getView().findViewById(R.id.recycler);
        // Page 1 holds 20 of the 25 users; page 2 adds the remaining 5.
        assertEquals(20, list.getAdapter().getItemCount());

        scrollToBottom();
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("[1, 2]", pagesAsked().toString());

        // page 3 is empty: no more
        scrollToBottom();
        // The second rest after the empty page 3 must send no request, so the page list stays at
        // three entries.
        scrollToBottom();
        assertEquals("[1, 2, 3]", pagesAsked().toString());
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
