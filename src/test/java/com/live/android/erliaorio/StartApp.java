/*
 * Robolectric runner that starts the app: it prints StubServer's base URL, launches
 * SplashActivity, runs what it posted to the main looper, then prints the visible text of the
 * screen and of any dialog showing. print walks the view tree depth-first and prints every
 * non-empty TextView, all at one indent.
 */
package com.live.android.erliaorio;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.android.erliaorio.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: Robolectric creates the application and launches the launcher
 * activity against the server stand-in, and this prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("server stand-in: " + TestEnv.server().getBaseUrl());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs work the splash posted to the main looper, so the printed screen is the one after
        // start-up.
        ShadowLooper.idleMainLooper();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        // Only the latest dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out so only shown text is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
