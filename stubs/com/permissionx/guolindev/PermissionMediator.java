/*
 * Stand-in for PermissionX (com.permissionx.guolindev): not served by the registry. Collects the
 * permissions to request for one activity.
 */
package com.permissionx.guolindev;

import android.support.v4.app.FragmentActivity;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.List;

public class PermissionMediator {
    private final FragmentActivity activity;

    PermissionMediator(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionBuilder permissions(List<String> permissions) {
        return new PermissionBuilder(activity, new ArrayList<>(permissions));
    }
}
