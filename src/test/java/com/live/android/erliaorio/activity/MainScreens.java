/*
 * Static helpers shared by the main, home and discover screen tests. The waiting helpers run the
 * Robolectric main looper while replies come from other threads; awaitReplies depends on
 * TestEnv.pending counting requests not yet answered. startMain resets two pieces of static state
 * that outlive a test before it builds MainActivity: ButterKnife's click flag and the default
 * EventBus. Tests should therefore use startMain rather than build the activity directly. The
 * finders walk shown dialogs, fragment managers, views or RecyclerView rows, and return null when
 * nothing matches, leaving the assert to the caller.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.widget.dialog.CommDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared helpers for the tests of the main screen, home and discover screens.
 */
public final class MainScreens {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private MainScreens() {
    }

    /**
     * Runs the main looper, 10 ms of its clock a round (20 s at most), until the condition holds (IM and downloads
     * answer from threads). The clock moves so that a frame waiting for layout does not hold back
     * the replies posted after it.
     */
    public static void awaitUntil(BooleanSupplier condition) {
        try {
            // The condition is checked right after idling, so one that already holds returns
            // before the clock moves.
            for (int round = 0; round < 2000; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.getAsBoolean()) {
                    return;
                }
                // Moving the clock runs runnables due within the next 10 ms; the real sleep gives
                // worker threads time to post their replies.
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            // An interrupted wait becomes a test failure rather than a silent return.
            throw new AssertionError(e);
        }
        // Reached only when all 2000 rounds ended with the condition still false.
        fail("still waiting after 2000 rounds");
    }

    /**
     * Lets the requests still under way come back before a test ends: a reply posted to the main
     * looper is dropped with it, and the count of pending requests would never fall to 0 again.
     */
    public static void settle() {
        awaitReplies();
    }

    /** Like TestEnv.awaitReplies, for screens that lay out while the replies come. */
    public static void awaitReplies() {
        do {
            // pending counts requests sent but not yet answered, so 0 means every reply has
            // arrived.
            awaitUntil(() -> TestEnv.pending() == 0);
            // a reply posted just before the count fell has not run yet, and may send the next
            // request
            shadowOf(Looper.getMainLooper()).idle();
        } while (TestEnv.pending() != 0);
    }

    /**
     * ButterKnife lets one click through until its re-enabling runnable has run on the main
     * looper; a test that ended right after a click left that runnable unrun, so the next test
     * starts with clicks enabled again.
     */
    public static void enableClicks() {
        try {
            // The static "enabled" flag is reached by reflection, so null is passed as the target;
            // a renamed field fails the test with an AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new bus, as a new process has: the screens of earlier tests are never destroyed and would
     * still hear the events.
     */
    public static void freshEventBus() {
        try {
            // Clearing defaultInstance makes the next EventBus.getDefault call create a new bus
            // that no earlier screen is registered on.
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen of the signed-in user, after its first replies. */
    public static MainActivity startMain() {
        // The resets come before the build, so the new screen registers on the fresh bus and its
        // first click goes through.
        enableClicks();
        freshEventBus();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only after the screen's first requests have been answered and their replies have
        // run.
        awaitReplies();
        return activity;
    }

    /** The next activity the screen started, past the system's permission requests. */
    public static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Robolectric records runtime permission requests as started activities with this action;
        // they are skipped until another intent comes, or null when none is left.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The showing dialog of this class, or null. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs stay in the shown list after they close, so isShowing keeps the result to
            // ones still up.
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /** The shown CommDialog whose text or title is this, or null. */
    public static CommDialog commDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Both ids are read on every showing CommDialog, so its layout must contain both text
            // views.
            if (d instanceof CommDialog && d.isShowing()
                    && (text.contentEquals(((TextView) d.findViewById(R.id.content_text)).getText())
                    || text.contentEquals(((TextView) d.findViewById(R.id.dialog_text)).getText()))) {
                return (CommDialog) d;
            }
        }
        return null;
    }

    /** The first added fragment of this class in the manager or its children, or null. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            // Searches depth first, a fragment before its children and those before later
            // siblings, and enters only added fragments.
            T found = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The texts of the views with this id in the list's rows, after a new layout pass, tall (as
     * the next frame lays out: rows whose adapter changed unannounced show what it now holds).
     */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Forces a layout at a fixed 480 by 4000 px, so rows rebind to what the adapter holds and
        // many rows become children.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Only rows laid out within the 4000 px are children; rows without a TextView of this id
        // add nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The list's row whose view with this id shows the text, or null. */
    public static View row(RecyclerView list, int id, String text) {
        // Called only for its layout pass; the returned texts are not used.
        texts(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Returns the first row whose text matches, in child order.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view of this class under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first, then its children depth first in child order.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
