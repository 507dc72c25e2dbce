/*
 * Stand-in for PermissionX (com.permissionx.guolindev): not served by the registry. Checks each
 * permission with ContextCompat; the ones not yet granted are asked for through a headless
 * fragment, and the callback gets the combined answer.
 */
package com.permissionx.guolindev.request;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike PermissionX, this stub has no rationale or forward-to-settings step: permissions not yet
 * granted go straight to the system request, and any denial reaches the callback as is.
 */
public class PermissionBuilder {
    private static final String FRAGMENT_TAG = "InvisibleFragment";

    private final FragmentActivity activity;
    private final List<String> permissions;

    public PermissionBuilder(FragmentActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void request(RequestCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                toRequest.add(permission);
            }
        }
        if (toRequest.isEmpty()) {
            if (callback != null) {
                callback.onResult(true, granted, new ArrayList<String>());
            }
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        InvisibleFragment fragment = (InvisibleFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new InvisibleFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.request(toRequest, granted, callback);
    }
}
