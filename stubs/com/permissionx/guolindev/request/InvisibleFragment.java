/*
 * Stand-in for PermissionX (com.permissionx.guolindev): not served by the registry. A fragment with
 * no view that makes the system request and hands the answer back.
 */
package com.permissionx.guolindev.request;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class InvisibleFragment extends Fragment {
    private static final int REQUEST_CODE = 1;

    private List<String> requested = new ArrayList<>();
    private List<String> alreadyGranted = new ArrayList<>();
    private RequestCallback callback;

    void request(List<String> permissions, List<String> alreadyGranted, RequestCallback callback) {
        this.requested = permissions;
        this.alreadyGranted = alreadyGranted;
        this.callback = callback;
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>(alreadyGranted);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An empty result is a cancelled request (Android's answer while another one is pending):
        // each requested permission counts by its real state.
        if (permissions.length == 0) {
            for (String permission : requested) {
                (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED
                        ? granted : denied).add(permission);
            }
        }
        RequestCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onResult(denied.isEmpty(), granted, denied);
        }
    }
}
