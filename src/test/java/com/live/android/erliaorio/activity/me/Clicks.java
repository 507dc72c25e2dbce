/*
 * A test helper that clicks a view and then idles the paused main looper, so anything the click
 * posted runs before the caller checks its effects.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;

import org.robolectric.shadows.ShadowLooper;

/**
 * Clicks on views that ButterKnife's @OnClick bound. Its DebouncingOnClickListener takes one
 * click, sets a static flag and posts the runnable that clears it to the main looper; under the
 * paused looper that runnable must be run, else every later @OnClick click (in any test of the
 * same sandbox) is dropped.
 */
public final class Clicks {

    private Clicks() {
    }

    /** Clicks and runs what the click posted (ButterKnife's re-enable). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
