/*
 * adjustIsp takes frame bytes, metadata, a region, exposure and ISO, logs its IspResult under the
 * tag ToygerIsp and returns it.
 */
package com.alipay.zoloz.isp;

import android.graphics.Rect;
import android.util.Log;

public class IspAdjuster {
    public IspResult adjustIsp(byte[] data, byte[] meta, Rect rect, long exposure, int iso) {
        IspResult ispResult = null;

        Log.i("ToygerIsp", "ToygerIsp.adjustIsp(), ispResult=" + ispResult);

        return ispResult;
    }
}
