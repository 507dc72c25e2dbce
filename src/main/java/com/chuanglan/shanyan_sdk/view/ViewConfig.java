/*
 * Mutable holder of public fields with no logic of its own; both the flag and the margins start at
 * their defaults (false, 0) and the view and receiver start null until the caller sets them.
 */
package com.chuanglan.shanyan_sdk.view;

import android.view.View;

import com.chuanglan.shanyan_sdk.callback.ViewReceiver;

/**
 * The app's own view placed on the auth page at the given dp margins from the bottom-left. With
 * visible set, a tap on it also closes the page.
 */
public class ViewConfig {
    public boolean visible;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public View view;
    public ViewReceiver receiver;
}
