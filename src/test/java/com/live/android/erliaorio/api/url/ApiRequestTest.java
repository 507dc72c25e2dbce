/*
 * Tests the HTTP layer on its own, with no screen involved. A handler is built with a listener, a
 * full URL and a cmd number; sendRequest or sendEmpty sends it off the main thread, and the parsed
 * reply or error reaches the listener's callbacks on the main looper. ApiRequest.pendingCount
 * tells how many requests are still out, and awaitReplies drains the main looper until it reaches
 * zero. Each test then checks what the StubServer logged and which callback fired with which
 * result, error id and cmd.
 */
package com.live.android.erliaorio.api.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.http.handler.CallStatusHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * The transport's own rules: a handler's parameters reach the server stand-in as a JSON POST with
 * the headKey header, and the reply reaches the listener on the main thread through whichever
 * callback the handler parses in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestTest {

    /** Records what the handlers report. */
    static class Recorder implements ResponseListener {
        /**
         * Each result keeps the result object and the cmd; each error keeps the text, error id and
         * cmd, in arrival order.
         */
        final List<Object[]> results = new ArrayList<>();
        final List<Object[]> errors = new ArrayList<>();
        /**
         * Starts true and is ANDed on every callback, so a single callback off the main thread
         * leaves it false for good.
         */
        boolean onMainThread = true;

        @Override
        public void handleResult(Object result, Object data, Object type, Object extra, int cmd,
                                 int firstInt, int secondInt, int netType) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            results.add(new Object[]{result, cmd});
        }

        @Override
        public void handleErrorInfo(String errorText, Object extra, int errorId, int cmd,
                                    int firstInt, int secondInt) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            errors.add(new Object[]{errorText, errorId, cmd});
        }
    }

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // Clears what earlier tests left on the server, so the request counts below start from
        // nothing.
        server.reset();
    }

    /**
     * Waits for the worker threads and runs what they posted to the main thread. Counts rounds, not
     * clock time: Robolectric's clock stands still in the paused looper mode.
     */
    private static void awaitReplies() throws InterruptedException {
        // At most 1500 rounds of a 10 ms sleep, about 15 s of real time, each running whatever the
        // workers have posted so far.
        for (int round = 0; ApiRequest.pendingCount() > 0 && round < 1500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs replies posted after the final check; the assert fails if requests are
        // still out when the rounds run out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ApiRequest.pendingCount());
    }

    @Test
    public void requestReachesServerAndListenerGetsParsedResult() throws Exception {
        Recorder listener = new Recorder();
        ApiResponseHandler handler = new ApiResponseHandler(listener,
                server.getBaseUrl() + "api/phone/checkcode", 1006);
        Map<String, Object> params = new HashMap<>();
        params.put("number", "13800000009");
        params.put("checkCodeType", 6);
        handler.sendRequest(params, 0, null);
        awaitReplies();

        List<StubServer.Logged> got = server.requests("api/phone/checkcode");
        assertEquals(1, got.size());
        assertEquals("13800000009", got.get(0).params.get("number").getAsString());
        // The server made a code for the number, so the parameters were read, not only logged.
        assertNotNull(server.lastCode("13800000009"));
        assertEquals(1, listener.results.size());
        // Result 0 with the handler's own cmd 1006 reached handleResult, and nothing reached
        // handleErrorInfo.
        assertEquals(0, listener.results.get(0)[0]);
        assertEquals(1006, listener.results.get(0)[1]);
        assertTrue(listener.errors.isEmpty());
        assertTrue(listener.onMainThread);
    }

    @Test
    public void stateFalseReachesHandleErrorInfoWithResultCode() throws Exception {
        // body parsed in onError (ApiResponseHandler): a wrong SMS code is result 3
        Recorder login = new Recorder();
        Map<String, Object> params = new HashMap<>();
        params.put("number", "13800000009");
        params.put("CheckCode", "000000");
        // A wrong code is answered with state false; ApiResponseHandler turns that into
        // handleErrorInfo with the server's text and result 3.
        new ApiResponseHandler(login, server.getBaseUrl() + "api/user/login", 1001)
                .sendRequest(params, 0, null);
        // body parsed in onSuccess (CallStatusHandler): no session is result 2
        Recorder call = new Recorder();
        Map<String, Object> ask = new HashMap<>();
        ask.put("toUid", 1);
        // Asked with no signed-in session; CallStatusHandler also ends in handleErrorInfo, with
        // result 2, though it parses in onSuccess.
        new CallStatusHandler(call, server.getBaseUrl() + "api/call/ask", 1901)
                .sendRequest(ask, 0, null);
        // Both requests are out at once; one awaitReplies drains both.
        awaitReplies();

        assertTrue(login.results.isEmpty());
        assertEquals(1, login.errors.size());
        assertEquals("验证码错误", login.errors.get(0)[0]);
        assertEquals(3, login.errors.get(0)[1]);
        assertEquals(1001, login.errors.get(0)[2]);
        assertTrue(call.results.isEmpty());
        assertEquals(1, call.errors.size());
        assertEquals(2, call.errors.get(0)[1]);
        assertEquals(1901, call.errors.get(0)[2]);
    }

    @Test
    public void noServerGivesTheHandlersFailurePath() throws Exception {
        // nothing listens on port 1
        Recorder api = new Recorder();
        // The refused connection gives FAIL_TEXT, error id 0 and the handler's own cmd 1010.
        new ApiResponseHandler(api, "http://127.0.0.1:1/api/user/self", 1010).sendEmpty();
        Recorder call = new Recorder();
        new CallStatusHandler(call, "http://127.0.0.1:1/api/call/ask", 1901).sendEmpty();
        awaitReplies();

        assertTrue(api.results.isEmpty());
        assertEquals(1, api.errors.size());
        assertEquals(ApiRequest.FAIL_TEXT, api.errors.get(0)[0]);
        assertEquals(0, api.errors.get(0)[1]);
        assertEquals(1010, api.errors.get(0)[2]);
        assertTrue(call.results.isEmpty());
        assertEquals(1, call.errors.size());
        assertEquals(ApiRequest.FAIL_TEXT, call.errors.get(0)[0]);
        assertEquals(1901, call.errors.get(0)[2]);
    }
}
