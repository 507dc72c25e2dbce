/*
 * Stand-in for PermissionX (com.permissionx.guolindev): not served by the registry. Base of a
 * dialog explaining why permissions are needed: the positive button goes on with the request of
 * getPermissionsToRequest(), the negative one (may be null) gives up.
 */
package com.permissionx.guolindev.request;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class RationaleDialog extends Dialog {

    public RationaleDialog(Context context) {
        super(context);
    }

    public abstract View getPositiveButton();

    public abstract View getNegativeButton();

    public abstract List<String> getPermissionsToRequest();
}
