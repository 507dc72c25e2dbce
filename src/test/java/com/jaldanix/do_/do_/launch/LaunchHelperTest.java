/*
 * Robolectric test of LaunchHelper.execute against StubServer. The local execute starts each call
 * with a success callback that records the bean, then idles the main looper in 10 ms steps until
 * either a success or a toast appears. The three calls cover a true state, a false state caused by
 * a stale loginKey, and a connection that cannot be made.
 */
package com.jaldanix.do_.do_.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.api.ApiClient;
import com.live.android.erliaorio.api.StatusBean;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import server.StubServer;

/**
 * LaunchHelper.execute runs a retrofit call off the main thread and answers on it: a true
 * state goes to the success callback, a false one shows the server's msg, a failed call the
 * message for its kind of failure.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHelperTest {

    interface UserApi {
        @POST("api/user/check")
        Call<StatusBean> check(@Body Map<String, Object> params);

        @POST
        Call<StatusBean> check(@Url String url, @Body Map<String, Object> params);
    }

    private final List<StatusBean> successes = new ArrayList<>();

    private void execute(Call<StatusBean> call) throws InterruptedException {
        // Cleared so a toast left by an earlier call cannot end this wait before the new answer
        // arrives.
        ShadowToast.reset();
        int before = successes.size();
        // The callback returns Unit.INSTANCE because LaunchHelper takes a Kotlin function.
        new LaunchHelper().execute(call, bean -> {
            successes.add(bean);
            return Unit.INSTANCE;
        });
        // Stops at the first success or toast, or after 500 rounds of about 10 ms; idling runs
        // what the worker thread posted to the main thread.
        for (int i = 0; i < 500 && successes.size() == before && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void replyGoesToSuccessOrShowsItsMessage() throws Exception {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000001", 1);
        // The app's own retrofit instance, so requests carry its base URL and the stored login
        // data.
        UserApi api = ApiClient.FACTORY.create().create(UserApi.class);
        Map<String, Object> none = Collections.emptyMap();

        execute(api.check(none));
        assertEquals(1, successes.size());
        assertTrue(successes.get(0).isState());

        // A loginKey the server does not know makes it answer with a false state, whose msg is
        // shown as a toast.
        UserInfoSharedPreference.saveUserInfoString(ErliaoApplication.getInstance(), "loginKey", "stale");
        execute(api.check(none));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // nothing listens on port 1
        execute(api.check("http://127.0.0.1:1/api/user/check", none));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // Neither failure reached the success callback.
        assertEquals(1, successes.size());
    }
}
