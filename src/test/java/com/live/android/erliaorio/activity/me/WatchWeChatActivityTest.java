/*
 * Drives the WeChat id screens against the stub server. The first test feeds bad input in turn: an
 * empty id, an id that is refused and cleared, and an intimacy out of range. It expects a toast
 * each time and no setWechat request, then saves a good pair and reopens the screen to see it
 * pending review. The second test puts another user's id on the stub and shows that an unapproved
 * id gives only a toast. After approval, the profile dialog first offers to raise intimacy by
 * chatting, and once enough gifts are recorded it copies the id.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.FakeConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * My WeChat id with the intimacy that shows it (WatchWeChatActivity, 2093 / 2089 and its
 * checks), and someone's id on her profile (WatchWeChatDialog, lookWechatIdUrl 2090).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchWeChatActivityTest {

    /**
     * Fills both fields, taps submit, then waits for any server reply, so the toast and state
     * checks that follow see the outcome.
     */
    private static void submit(WatchWeChatActivity screen, String wechat, String amount) {
        ((EditText) screen.findViewById(R.id.edit_input_wechat)).setText(wechat);
        ((EditText) screen.findViewById(R.id.edit_input_num)).setText(amount);
        screen.findViewById(R.id.tv_submit).performClick();
        TestEnv.awaitReplies();
    }

    @Test
    public void myWechatIdIsCheckedSavedAndShownInReview() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000551", 2);
        WatchWeChatActivity screen = Robolectric.buildActivity(WatchWeChatActivity.class).setup().get();
        TestEnv.awaitReplies();

        // The fields start empty here, so the first check to fire is the missing id.
        screen.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写微信号", ShadowToast.getTextOfLatestToast());
        submit(screen, "1380000", "520");
        assertEquals("请输入正确的手机或微信号", ShadowToast.getTextOfLatestToast());
        // A refused id is wiped from its field as well as reported.
        assertEquals("", ((EditText) screen.findViewById(R.id.edit_input_wechat)).getText().toString());
        submit(screen, "wx_abc123", "2000");
        assertEquals("请输入范围内的数值", ShadowToast.getTextOfLatestToast());
        // None of the three rejected submissions may reach the server.
        assertEquals(0, server.requests("api/user/setWechat").size());

        submit(screen, "wx_abc123", "520");
        assertTrue(screen.isFinishing());
        assertEquals("wx_abc123", server.user(me.uid).wechatId);
        assertEquals(520, server.user(me.uid).wechatIntimacy);

        WatchWeChatActivity again = Robolectric.buildActivity(WatchWeChatActivity.class).setup().get();
        TestEnv.awaitReplies();
        assertEquals("wx_abc123", ((EditText) again.findViewById(R.id.edit_input_wechat)).getText().toString());
        // The saved intimacy comes back with the ℃ unit appended, so 520 reads as "520℃".
        assertEquals("520℃", ((EditText) again.findViewById(R.id.edit_input_num)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_statue).getVisibility());
        assertEquals("审核中", ((TextView) again.findViewById(R.id.tv_statue)).getText().toString());
    }

    @Test
    public void herWechatIdShowsOnceTheIntimacyIsReached() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000552", 1);
        User her = server.createUser("13800000553", 2, "微信");
        her.wechatId = "wx_her001";
        her.wechatIntimacy = 52;
        // State 0 keeps her id in review, which the profile treats the same as having no id at
        // all.
        her.wechatState = 0;

        // still in review: nothing to see, no request
        UserDetailActivity detail = UserDetailActivityTest.openProfile(her);
        // Only a toast is expected, and the check below proves that no lookWechatId request was
        // sent.
        detail.findViewById(R.id.rl_watch_wc).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("对方未设置微信", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("api/user/lookWechatId").size());

        server.approveWechat(her.uid);
        detail = UserDetailActivityTest.openProfile(her);
        detail.findViewById(R.id.rl_watch_wc).performClick();
        TestEnv.awaitReplies();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("前往提升", ((TextView) dialog.findViewById(R.id.tv_submit)).getText().toString());
        // The hint shows her threshold of 52, taken from wechatIntimacy.
        assertEquals("亲密度达到52℃可查看微信", ((TextView) dialog.findViewById(R.id.tv_time_short)).getText().toString());
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(FakeConversationActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // 520 diamonds of gifts make 52℃
        server.recordGift(me.uid, her.uid, 4, 1);
        // Per the comment above, 520 diamonds give 52℃, which is ten diamonds per degree and
        // exactly meets her threshold of 52.
        detail.findViewById(R.id.rl_watch_wc).performClick();
        TestEnv.awaitReplies();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("复制微信", ((TextView) dialog.findViewById(R.id.tv_submit)).getText().toString());
        dialog.findViewById(R.id.tv_submit).performClick();
        // The copy is posted to the main looper, so it is idled before the clipboard is read.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx_her001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
