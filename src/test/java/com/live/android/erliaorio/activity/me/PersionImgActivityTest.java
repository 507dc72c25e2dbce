/*
 * Follows a photo from a profile's thumbnail strip to the album screen and on to the image
 * browser, checking each started intent and building the next screen from it. Four photos are put
 * on the user in the stub server before the profile is opened, so the profile, the album and the
 * browser all work from the same list.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.StubServer;
import server.User;

/**
 * The album: a profile shows three photos, the third opens the whole album (1010), and a
 * photo there opens the browser on it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersionImgActivityTest {

    @Test
    public void albumOpensFromTheProfileAndBrowsesAPhoto() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000531", 1);
        User her = server.createUser("13800000532", 2, "相册");
        for (int i = 1; i <= 4; i++) {
            her.photos.add(server.getBaseUrl() + "files/p" + i + ".png");
        }
        UserDetailActivity detail = UserDetailActivityTest.openProfile(her);
        RecyclerView thumbs = detail.findViewById(R.id.rv);
        UserInfoEditActivityTest.layout(thumbs);
        // The profile shows only three thumbnails of the four photos.
        assertEquals(3, thumbs.getAdapter().getItemCount());
        // The third thumbnail (child 2) opens the album.
        thumbs.getChildAt(2).performClick();

        PersionImgActivity album = Robolectric.buildActivity(PersionImgActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestEnv.awaitReplies();
        // The album title is the user's name followed by 的相册.
        assertEquals("相册的相册", ((TextView) album.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView grid = album.findViewById(R.id.rv);
        UserInfoEditActivityTest.layout(grid);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Tapping the fourth photo hands the browser the whole list along with its position.
        grid.getChildAt(3).performClick();

        Intent browse = shadowOf(album).getNextStartedActivity();
        assertEquals(her.photos, browse.getSerializableExtra("list"));
        BrowseImgActivity browser = Robolectric.buildActivity(BrowseImgActivity.class, browse).setup().get();
        // The browser starts at index 3, shown one-based as 4/4.
        assertEquals(3, ((ViewPager) browser.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("4/4", ((TextView) browser.findViewById(R.id.pageIndexTv)).getText().toString());
    }
}
