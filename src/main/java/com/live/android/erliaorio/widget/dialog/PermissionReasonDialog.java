/*
 * Rationale dialog for the PermissionX request flow. Its negative button, positive button and list
 * of permissions to request each return null.
 */
package com.live.android.erliaorio.widget.dialog;

import android.content.Context;
import android.view.View;

import com.permissionx.guolindev.request.RationaleDialog;

import java.util.List;

public class PermissionReasonDialog extends RationaleDialog {
    public PermissionReasonDialog(Context context) {
        super(context);
    }

    @Override
    public View getNegativeButton() {
        return null;
    }

    @Override
    public List<String> getPermissionsToRequest() {
        return null;
    }

    @Override
    public View getPositiveButton() {
        return null;
    }
}
