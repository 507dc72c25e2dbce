/*
 * Stand-in for PermissionX (com.permissionx.guolindev): not served by the registry. Result of one
 * request: every permission asked for is in exactly one of the two lists.
 */
package com.permissionx.guolindev.callback;

import java.util.List;

public interface RequestCallback {

    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
