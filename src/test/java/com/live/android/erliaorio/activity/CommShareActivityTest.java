/*
 * Robolectric tests of sharing from a web page. invitePage opens GeneralWebViewActivity with a
 * share code. shareTo taps its share icon and a target in CommShareDialog, and returns the intent
 * that starts CommShareActivity. The test then builds that activity, either with a preset Tencent
 * host answer for QQ or by feeding WXEntryActivity WeChat responses directly. waitUntil pumps the
 * main looper while work on other threads finishes. setUp resets TencentShareStore's static
 * instance and signs in a man; tearDown clears the QQ host answer.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.share.TencentShareStore;
import com.live.android.erliaorio.widget.dialog.CommShareDialog;
import com.live.android.erliaorio.widget.dialog.ShareRewardDialog;
import com.live.android.erliaorio.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StubServer;
import server.User;

/**
 * Share from a web page with a share code (shareInfoUrl 1201) through CommShareDialog and
 * CommShareActivity to QQ or WeChat; a share that succeeds reports shareSuccessUrl (1202), which
 * gives the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class CommShareActivityTest {
    /**
     * Both fields are replaced in every setUp. me supplies the invite code in the URLs and the
     * jewel balance that the reward changes.
     */
    private StubServer server;
    private User me;

    @Before
    public void setUp() throws Exception {
        // a fresh process: TencentShareStore keeps the preferences of the first app it saw
        Field store = TencentShareStore.class.getDeclaredField("instance");
        // setAccessible lets the test write the field whatever its declared access.
        store.setAccessible(true);
        // The receiver is null because the field is static; clearing it makes the store bind to
        // this test's application.
        store.set(null, null);
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800000001", 1);
    }

    @After
    public void tearDown() {
        // The second test depends on a QQ login that never answers, so a host answer left over
        // from the first test must not carry over.
        Tencent.setHostAnswer(null);
    }

    /** The invite page as a hualove:// link (target 1) opens it, its share button shown. */
    private GeneralWebViewActivity invitePage() {
        // The shareCode extra is what the success report carries later, and it is checked as
        // "invite" in the QQ test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWebViewActivity.class)
                .putExtra("url", server.getBaseUrl() + "invite?code=" + me.inviteCode)
                .putExtra("name", "邀请有礼")
                .putExtra("shareCode", "invite");
        GeneralWebViewActivity page = Robolectric.buildActivity(GeneralWebViewActivity.class, intent).setup().get();
        TestEnv.awaitReplies();
        // The right image is the share button; it has to be visible before shareTo can tap it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.right_img).getVisibility());
        return page;
    }

    /** Opens the share sheet and taps a target; returns the share screen it starts. */
    private static Intent shareTo(GeneralWebViewActivity page, int target) {
        page.findViewById(R.id.right_img).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The type check makes sure the latest dialog is the share sheet and not one shown
        // earlier.
        assertTrue(sheet instanceof CommShareDialog);
        sheet.findViewById(target).performClick();
        // Tapping a target closes the sheet before the share screen starts.
        assertFalse(sheet.isShowing());
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(CommShareActivity.class.getName(), share.getComponent().getClassName());
        return share;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The loop runs up to 1000 rounds of 10 ms, about 10 seconds. Each round runs queued
        // main-looper tasks and then sleeps so background threads can post their results. The
        // final assertion fails if the condition never came true.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** QQ authorises and shares; the reward shows on the page and reaches the account. */
    @Test
    public void shareToQqGivesTheReward() throws Exception {
        GeneralWebViewActivity page = invitePage();
        Intent share = shareTo(page, R.id.qq_tv);
        // The QQ target is marked with share_type 4 in the started intent.
        assertEquals(4, share.getIntExtra("share_type", 0));
        // The share link is made from the stub server's base URL and the user's invite code.
        assertEquals(server.getBaseUrl() + "share/" + me.inviteCode, share.getStringExtra("share_link"));

        // the QQ app: login and share answered as the SDK delivers them
        Tencent.setHostAnswer(new JSONObject().put("access_token", "qq-token").put("openid", "qq-openid")
                .put("expires_in", "7776000"));
        CommShareActivity activity = Robolectric.buildActivity(CommShareActivity.class, share).setup().get();
        // The share screen finishes itself once the QQ share has been reported.
        waitUntil(activity::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        TestEnv.awaitReplies();

        // The first logged success request is checked for the share code taken from the web page's
        // extra.
        StubServer.Logged reported = server.requests("api/share/success").get(0);
        assertEquals("invite", reported.params.get("shareCode").getAsString());
        // The reward of 20 reaches the account's jewel balance on the server.
        assertEquals(20, server.user(me.uid).jewel);
        // The reward dialog appears after a delay, so one second of main-looper time passes before
        // the test looks for it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof ShareRewardDialog);
        assertEquals("20钻石", ((TextView) reward.findViewById(R.id.diamond_tv)).getText().toString());
    }

    /**
     * Without WeChat the share screen says so and closes; WeChat's answers (handed to its
     * entry activity as the SDK delivers them) report a success once, a cancel not at all, and
     * close a share screen still waiting for its host.
     */
    @Test
    public void weChatNotInstalledAndItsAnswers() throws Exception {
        GeneralWebViewActivity page = invitePage();
        // WeChat is not installed in the test environment, so the share screen shows the install
        // toast and finishes by itself.
        CommShareActivity wechat = Robolectric.buildActivity(CommShareActivity.class, shareTo(page, R.id.weixin_tv)).setup().get();
        waitUntil(wechat::isFinishing);
        assertEquals("你还没有安装微信客户端，请安装微信后再分享。", ShadowToast.getTextOfLatestToast());

        // a share still waiting for its host (QQ is not installed either: its login never answers)
        CommShareActivity waiting = Robolectric.buildActivity(CommShareActivity.class, shareTo(page, R.id.qq_tv)).setup().get();
        // After tearDown cleared the host answer, the QQ login gets no reply, so running the
        // looper leaves this screen open and waiting.
        ShadowLooper.idleMainLooper();
        assertFalse(waiting.isFinishing());

        // A new WXEntryActivity is built for each response because handling one finishes the
        // activity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        // onResp is called directly, the way the WeChat SDK would deliver the result.
        entry.onResp(ok);
        TestEnv.awaitReplies();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // A successful WeChat answer also closes the QQ share screen that was still waiting, which
        // shows that the two screens share state.
        assertTrue(waiting.isFinishing());
        assertEquals(20, server.user(me.uid).jewel);

        // a second share the same day is reported without a reward; a cancelled one not at all
        entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(ok);
        TestEnv.awaitReplies();
        // The second success is reported, so there are two requests, but the balance stays at 20
        // because only the first share of the day is rewarded.
        assertEquals(2, server.requests("api/share/success").size());
        assertEquals(20, server.user(me.uid).jewel);
        SendMessageToWX.Resp cancel = new SendMessageToWX.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(cancel);
        TestEnv.awaitReplies();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        // A cancelled share only shows its toast and adds no success request.
        assertEquals(2, server.requests("api/share/success").size());
    }
}
