/*
 * Drives the load-more list and two relatives under Robolectric. The reverse list and the
 * staggered grid are built by hand with fixed 100 px rows and laid out at 1080 by 1920. The paging
 * test mounts the discover fragment against the server from TestEnv.server and reads which page
 * numbers the greet-list endpoint received. Only the paging test sets the fields server and list,
 * which pagesAsked and scrollToBottom read, so those helpers work only after that test has
 * assigned them.
 */
package com.ab.lib.widget.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.ab.lib.widget.recyclerview.itemdecoration.AStaggeredGridSpaceDecoration;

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
 * page comes back empty no more are asked for. The reverse list shows its loading row first and
 * loads at its top; the staggered grid spacing splits the gap between its columns.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecyclerViewTest {

    private StubServer server;
    private LoadMoreRecyclerView list;

    /**
     * Collects the page parameter of each recorded request to the greet-list path, in the order
     * the server logged them. The paging test compares the list's toString, so [1, 2] means page 1
     * was fetched on open and page 2 after the first rest at the bottom.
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
        // Position getItemCount is one past the last row the adapter reports. Idling the main
        // looper for three seconds lets the smooth scroll run out and the idle state fire.
        // awaitReplies then runs the page reply that this rest asked for.
        list.smoothScrollToPosition(list.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestEnv.awaitReplies();
    }

    /** Rows of 100 px. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rows(final int count) {
        // Each call returns a fresh adapter whose rows are plain Views with a 100 px minimum
        // height and no binding, so layout alone decides how many fit. At 1920 px tall, two or
        // three rows all fit on screen.
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setMinimumHeight(100);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    /**
     * Measures exactly 1080 by 1920 and lays out at the origin, so the list creates its children
     * without being attached to a window. The tests read child counts and decorations right after.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void reverseListLoadsAtItsTop() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReverseLoadMoreRecyclerView reverse = new ReverseLoadMoreRecyclerView(host);
        reverse.setLayoutManager(new LinearLayoutManager(host));
        reverse.setAdapter(rows(3));
        final int[] loads = {0};
        reverse.setOnLoadListener(() -> loads[0]++);
        layout(reverse);
        // Three data rows plus one loading row give four children. Index 0 being the
        // ReverseLoadMoreView shows that the loading row sits before the data.
        assertEquals(4, reverse.getChildCount());
        ReverseLoadMoreView loading = (ReverseLoadMoreView) reverse.getChildAt(0);

        // onScrollStateChanged is called directly with IDLE, without any real scroll, and exactly
        // one load must be counted.
        reverse.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
        // After setState(3), the loading row's first child must be GONE.
        loading.setState(3);
        assertEquals(View.GONE, loading.getChildAt(0).getVisibility());
    }

    @Test
    public void staggeredGridSpacingSplitsTheGapBetweenColumns() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        grid.setLayoutManager(manager);
        // With the arguments 1, false, 10 and 20, the asserts below expect the 10 px column gap to
        // be split 5 px and 5 px. That is 5 on the left item's right and 5 on the right item's
        // left, with 0 at the outer left edge and 20 px below the right item.
        grid.addItemDecoration(new AStaggeredGridSpaceDecoration(1, false, 10, 20));
        grid.setAdapter(rows(2));
        layout(grid);
        // Positions 0 and 1 fill the two spans of the two-column grid, left then right.
        View left = manager.findViewByPosition(0);
        View right = manager.findViewByPosition(1);
        assertEquals(0, manager.getLeftDecorationWidth(left));
        assertEquals(5, manager.getRightDecorationWidth(left));
        assertEquals(5, manager.getLeftDecorationWidth(right));
        assertEquals(20, manager.getBottomDecorationHeight(right));
    }

    @Test
    public void restingAtTheBottomAsksForPagesUntilOneIsEmpty() {
        // Signs in as gender 2, a woman, and creates 25 men with distinct numbered phones. The
        // counts below show a first page of 20 and a second page of 5.
        server = TestEnv.server();
        TestEnv.signIn(server, "13800000001", 2);
        for (int i = 0; i < 25; i++) {
            server.createUser(String.format("139000000%02d", i), 1, "man" + i);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FemaleDiscoverFragment discover = new FemaleDiscoverFragment();
        // commitNow attaches the fragment synchronously, so its view exists at once; awaitReplies
        // then runs the first page's reply.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        TestEnv.awaitReplies();
        list = discover.getView().findViewById(R.id.recycler);
        assertEquals(20, list.getAdapter().getItemCount());

        // The first rest adds the second page's 5 rows, so 20 + 5 = 25.
        scrollToBottom();
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("[1, 2]", pagesAsked().toString());

        // page 3 is empty: no more
        scrollToBottom();
        // The rest before this one asked for page 3, which came back empty. This second rest must
        // ask for nothing, so the log stays at three pages and the count at 25.
        scrollToBottom();
        assertEquals("[1, 2, 3]", pagesAsked().toString());
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
