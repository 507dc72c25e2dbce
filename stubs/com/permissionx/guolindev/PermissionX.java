/*
 * Stand-in for PermissionX (com.permissionx.guolindev), support-library version: not served by the
 * registry. Entry point: PermissionX.init(activity).permissions(list).request(callback).
 */
package com.permissionx.guolindev;

import android.support.v4.app.FragmentActivity;

public class PermissionX {

    public static PermissionMediator init(FragmentActivity activity) {
        return new PermissionMediator(activity);
    }
}
