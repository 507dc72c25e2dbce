/*
 * Base request callback that, when any permission was refused, shows a dialog listing the refused
 * permissions' descriptions from PermissionRequester.buildRationaleMessage. It does nothing when
 * every permission was granted.
 */
package com.live.android.erliaorio.permission;

import android.content.Context;

import com.live.android.erliaorio.utils.PermissionUtils;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

/**
 * 权限请求回调
 */
public abstract class PermissionRequestCallback implements RequestCallback {

    /**
     * The context the refusal dialog is shown in, held for the life of the callback.
     */
    private Context context;

    public PermissionRequestCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if(!allGranted) {
            //不是所有的权限都能允许的话
            PermissionUtils.showPermissionDialog(PermissionRequester.buildRationaleMessage(deniedList), context);
        }
    }
}
