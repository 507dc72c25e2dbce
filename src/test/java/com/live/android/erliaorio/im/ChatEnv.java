/*
 * Gives the message and chat tests one place to bring a user up and tear everything down. start
 * registers a lifecycle callback that records every activity in ACTIVITIES, signs in, runs the
 * delayed app start, connects the IM, clears conversations left in the IM client and loads the
 * system config. stop ends those activities' fragments, unregisters them from EventBus and logs
 * the IM out. Between the two, as sends requests in another user's session, awaitDelivered and
 * await poll the main looper, and the view helpers read what screens draw. Every wait goes through
 * settle.
 */
package com.live.android.erliaorio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.GsonTools;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import server.StubServer;
import server.User;

/**
 * Shared setup for the message and chat tests: a signed-in user whose app has started
 * (initDelayed, as after the agreement) and whose IM is connected to the server stand-in, and
 * waits for the IM stand-in's poll thread.
 */
public final class ChatEnv {

    /**
     * Only static helpers; no instances.
     */
    private ChatEnv() {
    }

    /**
     * Filled on activity creation and emptied on destruction by the callback start registers, and
     * cleared in stop.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    /** Signs the user in, runs the app's delayed start and connects the IM. */
    public static User start(StubServer server, String phone, int gender) {
        // the screens a test opens are ended in stop(): the IM stand-in is one for the whole JVM,
        // and an open chat of an earlier test would otherwise mark the next test's messages read
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Recorded at creation, so stop reaches screens that were never destroyed.
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A destroyed screen drops out, so stop doesn't end it a second time.
                ACTIVITIES.remove(activity);
            }
        });
        // Sign-in comes first: the IM connect below needs the token it returns.
        User me = TestEnv.signIn(server, phone, gender);
        ErliaoApplication.getInstance().initDelayed();
        IMUtil.connect(me.imToken, null);
        // connect gets no callback here, so the status is polled until it reads CONNECTED.
        await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // The IM user id is the app uid written as a decimal string.
        assertEquals(String.valueOf(me.uid), RongIMClient.getInstance().getCurrentUserId());
        // the IM stand-in keeps each uid's messages for the JVM's life, and uids repeat per test
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation c : conversations) {
                    // Messages are cleared and the conversation removed, so a test only sees what
                    // it caused.
                    RongIMClient.getInstance().clearMessages(c.getConversationType(), c.getTargetId(), null);
                    RongIMClient.getInstance().removeConversation(c.getConversationType(), c.getTargetId(), null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // Runs whatever is queued on the main looper before the config is loaded.
        shadowOf(Looper.getMainLooper()).idle();
        loadSystemConfig();
        return me;
    }

    /** The system config (2049) as the main screen loads it before any chat opens. */
    public static void loadSystemConfig() {
        // The reply arrives as a JSON string, which is parsed into SystemConfig and stored in
        // SystemConfigHolder.
        new RawDataHandler(new ResponseListener() {
            @Override
            public void handleResult(Object result, Object data, Object type, Object extra, int cmd,
                                     int firstInt, int secondInt, int netType) {
                SystemConfigHolder.setConfig(GsonTools.fromJson((String) result, SystemConfig.class));
            }

            @Override
            public void handleErrorInfo(String errorText, Object extra, int errorId, int cmd,
                                        int firstInt, int secondInt) {
                // An error reply fails the test instead of leaving the config unset.
                fail(errorText);
            }
        }, ApiUrls.systemConfigUrl, 2049).send();
        // Waits so the reply is handled before start returns.
        settle();
    }

    /** Ends the test's screens and stops the IM's poll thread; call in teardown. */
    public static void stop() {
        // what the test's requests (an IM send too) still post runs in the test, not in the next
        settle();
        // Robolectric ends no screen between tests: their fragments leave the IM's listeners and
        // the screens leave EventBus
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (activity instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                // Iterated over a copy, since each committed removal changes the manager's
                // fragment list.
                for (Fragment f : new ArrayList<>(fm.getFragments())) {
                    try {
                        // commitNowAllowingStateLoss runs the removal at once and doesn't throw
                        // when the activity's state was already saved.
                        fm.beginTransaction().remove(f).commitNowAllowingStateLoss();
                    } catch (RuntimeException e) {
                        // a fragment that fails while ending does not concern the next test
                    }
                }
            }
            // Only screens that registered themselves are unregistered.
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
        ACTIVITIES.clear();
        // Logging out ends the IM session, so the next start connects anew.
        RongIM.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * TestEnv.awaitReplies with more patience: on a loaded machine an upload or a burst of
     * requests can take longer than its rounds.
     */
    public static void settle() {
        // Every wait in this class ends here, so changing the 6000 affects them all.
        TestEnv.awaitReplies(6000);
    }

    /** Runs the main looper (and lets the IM and transport threads work) until the condition holds. */
    public static void await(Callable<Boolean> condition) {
        try {
            // At most 3000 rounds with a 10 ms sleep each: about 30 seconds of sleeping before the
            // test fails.
            for (int round = 0; round < 3000; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    // Settles once more so that what the met condition set going also finishes.
                    settle();
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupted sleep, fails the test as an
            // AssertionError.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /**
     * The other user's own app: a request to the server stand-in in that user's session, e.g.
     * as(other, "api/gift/user/send", "toUid", me.uid, "giftCode", 1).
     */
    public static JsonObject as(User user, String path, Object... params) {
        JsonObject body = new JsonObject();
        // uid and loginKey put the request in that user's session.
        body.addProperty("uid", user.uid);
        body.addProperty("loginKey", user.loginKey);
        // params alternate name and value: ("toUid", 7, "giftCode", 1) adds toUid 7 and giftCode
        // 1. Names must be Strings. An odd count runs past the array's end outside the try below,
        // so it surfaces as that exception and not as an AssertionError.
        for (int i = 0; i < params.length; i += 2) {
            body.add((String) params[i], new Gson().toJsonTree(params[i + 1]));
        }
        try {
            // A plain HttpURLConnection straight to the server, outside the app's own request
            // code.
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.get().getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws here on an error status, which fails the test.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read gives -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                // A reply that is not a JSON object fails the test through the catch below.
                return new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the user's app has taken its waiting messages from the server and run them: the
     * IM stand-in posts what a poll brought to the main thread before it polls again, so a later
     * poll with the user's token shows that batch is on the main looper (which await runs). The
     * server's empty queue alone does not: a new connection made before the batch ran drops it.
     */
    public static void awaitDelivered(StubServer server, User user) {
        await(() -> server.pendingMessages(user.uid).isEmpty());
        int polls = polls(server, user);
        // With 4 polls counted when the queue emptied, this waits for a 5th.
        await(() -> polls(server, user) > polls);
    }

    /**
     * Counts logged im/poll requests carrying the user's token; other users' polls don't count.
     */
    private static int polls(StubServer server, User user) {
        int n = 0;
        for (StubServer.Logged poll : server.requests("im/poll")) {
            if (user.imToken.equals(poll.params.get("token").getAsString())) {
                n++;
            }
        }
        return n;
    }

    /** The last message of that kind waiting for the user on the server, or null. */
    public static JsonObject pending(StubServer server, User user, String objectName) {
        // Each match overwrites the last, so the latest one in the queue wins; null when none
        // matches.
        JsonObject found = null;
        for (JsonObject m : server.pendingMessages(user.uid)) {
            if (objectName.equals(m.get("objectName").getAsString())) {
                found = m;
            }
        }
        return found;
    }

    /** The chat screen intent IMUtil.startConversation sends from the application context. */
    public static Intent conversationIntent(User other) {
        // Started from the application context, so the intent is recorded on the application's
        // shadow, not an activity's.
        IMUtil.startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE,
                String.valueOf(other.uid), other.name, null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A click, then the main looper runs (ButterKnife lets the next click through once it has). */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * Depth-first, checking the view itself before its children; returns the first match in that
     * order, or null when none.
     */
    public static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under the view, each followed by "|". */
    public static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        // Buttons and edit fields are TextViews too, so their text is included.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        // Children are taken in order, depth first: a layout holding TextViews "a" and "b" gives
        // "a|b|".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** A list's row as its adapter draws it (laid out or not). */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is created and bound on each call, so the view works before layout but is
        // not the one on screen; changing it doesn't change the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
