/*
 * Adds two things for screens that host fragments: warming up the handler and cached login data,
 * and showing one fragment of a container while the previous one is hidden.
 */
package com.live.android.erliaorio.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Base of the screens that host fragments (main tabs, conversation): the BaseActivity plumbing
 * plus showing one fragment of a container at a time.
 */
public class BaseFragmentActivity extends BaseActivity {

    /**
     * Prepares the message handler and the cached login data before the first request.
     */
    public void initBaseData() {
        initHandler();
        getUid();
        getLoginKey();
    }

    /**
     * Shows target in the container, hiding from; target is added under tag on first use.
     */
    public void switchFragment(int containerId, Fragment from, Fragment target, String tag) {
        // A null target, or a target that is already current, makes no transaction at all.
        if (target == null || target == from) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (from != null) ft.hide(from);
        // Fragments are hidden, never removed, so a fragment added once keeps its views and state
        // for later switches.
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(containerId, target, tag);
        }
        // Lets the switch run even after onSaveInstanceState; the change may then be lost if the
        // activity is restored.
        ft.commitAllowingStateLoss();
    }
}
