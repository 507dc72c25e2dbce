/*
 * Hands a Baidu location result to whoever asked for it.
 */
package com.live.android.erliaorio.location;

import com.baidu.location.BDLocation;

public interface LocationCallback {
    void onLocationReceived(BDLocation bdLocation);
}
