package com.live.android.erliaorio.activity.call;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.UserBaseInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.shehuan.nicedialog.BaseNiceDialog;

import io.agora.rtc.RtcEngine;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import server.StubServer;
import server.User;

/**
 * Shared setup of the call tests: the signed-in user's MainActivity (it loads the system config
 * and connects IM, which carries the call signals), waits for IM deliveries, and the other user of
 * a call played through the server stand-in.
 */
public final class CallTestSupport {

    /**
     * Holds the controllers in opening order; tearDown walks it from the end, so the newest screen
     * closes first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Camera, microphone and storage, as the user grants them when the call screen asks. */
    public static void grantMedia() {
        // Granted on the application's shadow, so permission checks made by any activity of the
        // app see them as granted.
        shadowOf(ErliaoApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    /** The app's main screen for the signed-in user, with IM connected. */
    public ActivityController<MainActivity> startMain() {
        // SplashActivity runs this on every start once the agreement is accepted (IM message types).
        ErliaoApplication.getInstance().initDelayed();
        // A null intent is accepted here; Robolectric builds a default intent for the class.
        ActivityController<MainActivity> main = start(MainActivity.class, null);
        // The connection comes up on another thread; if it is not up within 10 s the test fails
        // with "timed out waiting for IM connection".
        waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, "IM connection");
        return main;
    }

    /** Opens the screen with the intent and waits for its first replies. */
    public <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so requests sent
        // in onCreate or onResume go out before awaitReplies.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept so that closeFinished and tearDown can destroy it later.
        controllers.add(controller);
        TestEnv.awaitReplies();
        return controller;
    }

    /**
     * Opens the target's profile (UserDetailActivity), taps a call button of its bottom bar
     * (R.id.video_call_ll or R.id.voice_call_img) and returns the call screen it starts.
     */
    public Intent callFromProfile(User target, int button, Class<?> screen) {
        // Only uid and name are filled here, while callIntent also copies the head.
        UserBaseInfo info = new UserBaseInfo();
        info.setUid(target.uid);
        info.setName(target.name);
        Intent intent = new Intent(ErliaoApplication.getInstance(), UserDetailActivity.class);
        intent.putExtra("userBaseInfo", info);
        intent.putExtra("uid", target.uid);
        // start waits for the profile's first replies, so the bottom bar is ready before the tap.
        Activity profile = start(UserDetailActivity.class, intent).get();
        click(profile.findViewById(button));
        // Skips other started intents, such as permission requests, and takes the first one whose
        // component is screen.
        return waitForStarted(screen);
    }

    /**
     * The intent UserDetailActivity.openVideoCall / openVoiceChat starts: the caller's side of a
     * call.
     */
    public static Intent callIntent(Class<?> screen, User target) {
        // Targets screen directly, so no profile screen is opened and nothing is tapped.
        UserBaseInfo info = new UserBaseInfo();
        info.setUid(target.uid);
        info.setName(target.name);
        info.setHead(target.head);
        Intent intent = new Intent(ErliaoApplication.getInstance(), screen);
        intent.putExtra("fromAsk", true);
        intent.putExtra("userBaseInfo", info);
        return intent;
    }

    /**
     * Runs the main looper, its clock going with real time, until the condition holds; IM and
     * timers deliver from other threads.
     */
    public static void waitFor(BooleanSupplier condition, String what) {
        // Ten seconds means 500 rounds of 20 ms.
        waitFor(condition, what, 10);
    }

    /** As waitFor, up to the given seconds of real time (the call's status timers run on it). */
    public static void waitFor(BooleanSupplier condition, String what, int seconds) {
        try {
            // Each round moves the looper clock 20 ms and sleeps 20 ms of real time, so seconds *
            // 50 rounds span that many seconds on the looper clock and at least as much real time;
            // for example, 10 gives 500 rounds.
            for (int round = 0; round < seconds * 50; round++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // Checked after idling, so work posted in this round counts; once it holds,
                // awaitReplies lets the replies it set off finish.
                if (condition.getAsBoolean()) {
                    TestEnv.awaitReplies();
                    return;
                }
                // The sleep gives the IM and timer threads time to post to the looper.
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of a checked exception for callers.
            throw new AssertionError(e);
        }
        // Reached only when the condition was false in every round.
        fail("timed out waiting for " + what);
    }

    /** The next activity of this class the app started, skipping others (permission requests). */
    public static Intent waitForStarted(Class<?> screen) {
        // One-element array because the lambda cannot assign a captured local.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // getNextStartedActivity removes each intent it returns, so intents that do not match
            // are dropped for good, and a later call sees only what started after the match.
            while ((next = shadowOf(ErliaoApplication.getInstance()).getNextStartedActivity()) != null) {
                // Intents without a component are skipped as well.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            // Nothing matched yet; waitFor idles and drains the queue again in its next round.
            return false;
        }, screen.getSimpleName() + " to start");
        return found[0];
    }

    /** A tap: the click, then what it posted (ButterKnife lets the next click through only then). */
    public static void click(View view) {
        // performClick runs the listener directly; idling the main looper then runs what it
        // posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestEnv.awaitReplies();
    }

    /** What the rows of a list show: each row made and bound by the list's adapter. */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position, rather than reading attached
            // children, so rows outside the laid-out area are included too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // text keeps only visible views, so the hidden parts of a row add nothing.
            out.add(text(holder.itemView));
        }
        return out;
    }

    /** The row at the position of a list, made and bound by its adapter, to be tapped. */
    public static View row(RecyclerView list, int position) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The returned view is not attached to the list; a click on it runs whatever listener the
        // adapter bound.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The visible texts under a view, joined. */
    public static String text(View view) {
        // A view that is not VISIBLE yields "", and its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Child texts are joined with no separator, in child order; a view that is neither a
        // TextView nor a ViewGroup adds nothing.
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the option with this label in the option list dialog (CommListViewDialog). */
    public static void chooseOption(Dialog dialog, String label) {
        // Takes the first ListView found depth-first in the dialog's view tree.
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches with equals against the adapter's item object, so it works only when the
            // items are the label strings themselves.
            if (label.equals(list.getAdapter().getItem(i))) {
                // The row view is made by the adapter with no recycled view; both position and id
                // are i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                TestEnv.awaitReplies();
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /**
     * Depth-first over children in order; the first ListView wins, and null comes back when the
     * tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content view of the NiceDialog the activity shows last. */
    public static View niceDialog(FragmentActivity activity) {
        // Walks the fragment list from its end, so the last BaseNiceDialog in it is the one
        // returned.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseNiceDialog) {
                return fragments.get(i).getView();
            }
        }
        throw new AssertionError("no NiceDialog shown");
    }

    /** Request parameters as the other user's app would send them. */
    public static JsonObject params(Object... keyValues) {
        // keyValues alternate key, then value, and each key must be a String; an odd count reads
        // past the end of the array.
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            // Numbers keep their numeric type and anything else is stored as String.valueOf text,
            // e.g. params("uid", 5, "ok", true) gives {"uid":5,"ok":"true"}.
            if (v instanceof Number) {
                o.addProperty((String) keyValues[i], (Number) v);
            } else {
                o.addProperty((String) keyValues[i], String.valueOf(v));
            }
        }
        return o;
    }

    /** The contents of the IM messages of this kind (object name) waiting for the user. */
    public static List<JsonObject> messages(StubServer server, long uid, String objectName) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : server.pendingMessages(uid)) {
            if (objectName.equals(m.get("objectName").getAsString())) {
                // Each pending message carries objectName and a content string that is itself
                // JSON, parsed here into an object.
                out.add(new JsonParser().parse(m.get("content").getAsString()).getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * The data of the IM command messages named name waiting for the user (a user the test plays
     * does not poll, so they stay queued).
     */
    public static List<JsonObject> commands(StubServer server, long uid, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : server.pendingMessages(uid)) {
            if (!"RC:CmdMsg".equals(m.get("objectName").getAsString())) {
                continue;
            }
            // Two layers of JSON held in strings: content parses to an object with name and data,
            // and data is parsed again, so the list holds the command payloads.
            JsonObject content = new JsonParser().parse(m.get("content").getAsString()).getAsJsonObject();
            if (name.equals(content.get("name").getAsString())) {
                out.add(new JsonParser().parse(content.get("data").getAsString()).getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * Destroys the screens that finished, as the system does soon after finish(): a call screen
     * keeps the app busy (no new call signals) until it is destroyed.
     */
    public void closeFinished() {
        // Only screens that called finish() and are not yet destroyed are closed; all others are
        // left alone.
        for (ActivityController<?> c : controllers) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                close(c);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void close(ActivityController<?> c) {
        // pause and stop throw when the activity is not in a state that allows them; ignoring that
        // lets destroy still run.
        try {
            c.pause().stop();
        } catch (RuntimeException ignored) {
            // not resumed any more
        }
        try {
            c.destroy();
        } catch (RuntimeException ignored) {
            // already destroyed
        }
    }

    /** Closes the screens this test opened, IM and the RTC engine. */
    public void tearDown() {
        // Goes newest first and skips screens already destroyed, for example by closeFinished.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                close(controllers.get(i));
            }
        }
        // IM logout and RTC teardown come after the screens close; the idle then runs what they
        // posted.
        RongIM.getInstance().logout();
        RtcEngine.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
