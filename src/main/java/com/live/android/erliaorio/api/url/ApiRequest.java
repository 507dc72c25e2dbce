/*
 * Sends a JSON body by HTTP POST on a shared pool of daemon threads and hands the outcome to the
 * main thread. send turns the params into a string and execute counts the task in PENDING and runs
 * it on WORKERS. post does the HTTP exchange and deliver picks onSuccess or onError on the main
 * looper. A skipped or failed request becomes a null reply, so the callback is still called
 * exactly once. PENDING is shared by every Runnable passed to execute.
 */
package com.live.android.erliaorio.api.url;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.http.handler.BootResponseHandler;
import com.live.android.erliaorio.http.handler.CallStatusHandler;
import com.live.android.erliaorio.http.handler.LoveRankHandler;
import com.live.android.erliaorio.http.handler.ShareRewardHandler;
import com.live.android.erliaorio.http.handler.SimpleJsonHandler;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.LogDataUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 发请求：把参数作为 JSON 以 POST 发出，结果回到主线程
 */
public class ApiRequest {
    public static final String FAIL_TEXT = "网络不给力，请检查网络设置";

    /**
     * These handlers parse the reply body in onSuccess and take a failure text in onError. All
     * the others (ApiResponseHandler, JsonResponseHandler and their kin) read the body in onError
     * and show the text handed to onSuccess as a failure.
     */
    private static final Class<?>[] BODY_IN_SUCCESS = {SimpleJsonHandler.class,
            CallStatusHandler.class, LoveRankHandler.class, ShareRewardHandler.class,
            BootResponseHandler.class};

    /**
     * Raised before a task is queued and lowered after it ends. Because send posts its reply
     * inside the task, the count reaches 0 only once the reply is queued on the main looper, not
     * once the callback has run.
     */
    private static final AtomicInteger PENDING = new AtomicInteger();
    /**
     * Idle threads are reused, otherwise a new thread is made per request with no upper limit.
     * Daemon threads do not hold up VM exit.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ApiRequest-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    private final String url;
    private final HttpCallback callback;

    public ApiRequest(String url, HttpCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     * Requests sent whose reply is not yet handed to the main thread; tests wait for 0 and then
     * run the main looper.
     */
    public static int pendingCount() {
        return PENDING.get();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Posts the JSON (null is sent as "{}") on a worker thread; the reply reaches the callback on
     * the main thread.
     */
    public void send(JSONObject params) {
        final String body = params == null ? "{}" : params.toString();
        execute(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                // reply stays null on any Throwable, including Errors. finally still passes it to
                // deliver, so the caller always gets its failure callback.
                try {
                    reply = post(body);
                } catch (Throwable e) {
                    LogDataUtils.logData("请求失败", url + " " + e);
                } finally {
                    deliver(reply);
                }
            }
        });
    }

    /**
     * Runs a request on a worker thread, counted as pending until it has handed its reply to the
     * main thread (the JSON requests above, and uploads).
     */
    public static void execute(final Runnable request) {
        PENDING.incrementAndGet();
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            }
        });
    }

    private String post(String body) throws Exception {
        // With no application instance, the network check is skipped and the request is tried
        // anyway.
        Context context = ErliaoApplication.getInstance();
        // With no network the request is not made at all.
        if (context != null && !CommTool.isNetworkConnected(context)) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("headKey", HttpPostTask.buildHeaderJson());
            // Content-Length counts UTF-8 bytes, not chars: {"a":"中"} is 9 chars but 11 bytes.
            byte[] data = body.getBytes("UTF-8");
            connection.setRequestProperty("Content-Length", String.valueOf(data.length));
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.flush();
            out.close();
            int code = connection.getResponseCode();
            // Status 400 and above reads the error stream, so an error body still comes back as a
            // non-null reply and is delivered like any other body. Only a missing stream gives
            // null.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return null;
            }
            try {
                return StreamUtils.readString(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * isInstance also matches subclasses of the listed handlers, and a null callback matches none.
     */
    private boolean bodyInSuccess() {
        for (Class<?> type : BODY_IN_SUCCESS) {
            if (type.isInstance(callback)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A reply goes to the callback that parses bodies, a failure (null) to the other one with the
     * failure text.
     */
    private void deliver(final String reply) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                boolean ok = reply != null;
                String text = ok ? reply : FAIL_TEXT;
                // For a SimpleJsonHandler, a reply gives true == true and goes to onSuccess, while
                // a failure sends FAIL_TEXT to onError. For any other callback, a reply goes to
                // onError and FAIL_TEXT goes to onSuccess.
                if (ok == bodyInSuccess()) {
                    callback.onSuccess(text);
                } else {
                    callback.onError(text);
                }
            }
        });
    }
}
