/*
 * Tests WeChat login by replaying WeChat's answer. answer packs a SendAuth.Resp into a bundle and
 * sends it through the SDK's MMessageActV2 channel, then builds WXEntryActivity from the intent
 * that was started. On success the stub exchanges the code and the app calls the oauth endpoint,
 * and awaitLogin polls until that request arrives. setUp marks the app as in the foreground, and
 * the second test sets the flag again before each later answer.
 */
package com.live.android.erliaorio.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.unlogin.SelectGenderActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * WeChat login. WeChat (not installed here) answers the login request by starting
 * WXEntryActivity with a SendAuth.Resp through the SDK's channel; the code is exchanged at
 * WeChat's sign-in service (played by the server stand-in) and the account signs in with oauthUrl
 * (1002). A cancelled or denied authorisation only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        // the state OtherLoginView.sendWechatAuth leaves once the request went to WeChat
        ErliaoApplication.getInstance().appInForeground = true;
    }

    /** Replies still on their way would stay counted for the next test. */
    @After
    public void drain() {
        TestEnv.awaitReplies();
    }

    /** WeChat's answer as it arrives: the SDK's message intent carrying the response. */
    private WXEntryActivity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "lian_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The args address WXEntryActivity in this app's own package. send returns true once it
        // has started that activity, which the shadow application records for the next line.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private void awaitLogin() throws InterruptedException {
        // At most 1500 rounds of 10 ms, about 15 seconds. Each round idles the main looper until
        // the oauth request reaches the server, then waits for its reply.
        for (int round = 0; server.requests("api/user/oauth").isEmpty() && round < 1500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        TestEnv.awaitReplies();
    }

    @Test
    public void authorisedCodeSignsIn() throws Exception {
        // The stub issues a code bound to open id wx-open-1; the account that signs in must carry
        // it.
        String code = server.issueWechatCode("wx-open-1");
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, code);
        awaitLogin();

        // The uid saved in preferences picks the server user; the default 0 would mean nothing was
        // saved.
        User user = server.user(UserInfoSharedPreference.getUserInfoLong(entry, "uid", 0L));
        assertEquals("wx-open-1", user.wxOpenId);
        assertEquals(user.loginKey, UserInfoSharedPreference.getUserInfoString(entry, "loginKey", ""));
        Intent next = shadowOf(entry).getNextStartedActivity();
        // The newly created account is sent on to gender selection.
        assertEquals(SelectGenderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancelledDeniedAndSpentCodes() throws Exception {
        // A cancelled answer shows its toast and finishes the entry without any oauth request, and
        // so does the denied one below.
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        ErliaoApplication.getInstance().appInForeground = true;
        entry = answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertTrue(server.requests("api/user/oauth").isEmpty());

        // a code WeChat never issued (or one already spent) signs nobody in
        ErliaoApplication.getInstance().appInForeground = true;
        entry = answer(BaseResp.ErrCode.ERR_OK, "wx-code-forged");
        // Same 15-second polling limit, here waiting for the entry to finish after the failed
        // exchange.
        for (int round = 0; !entry.isFinishing() && round < 1500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(entry.isFinishing());
        assertTrue(server.requests("api/user/oauth").isEmpty());
        // The failed exchange leaves no stored uid and starts no activity.
        assertEquals(0L, UserInfoSharedPreference.getUserInfoLong(entry, "uid", 0L));
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
