/*
 * Picks the first ApiLevelRange, in array order, whose inclusive min and max bounds contain the
 * device's API level.
 */
package com.alipay.zoloz.hardware.camera.util;

import android.os.Build;

import com.alipay.zoloz.hardware.ApiLevelRange;

public class SettingSelector {
    public static ApiLevelRange selectSetting(ApiLevelRange[] settings) {
        ApiLevelRange selectedSetting = null;
        if (settings != null) {
            int apiLevel = Integer.parseInt(Build.VERSION.SDK);
            for (ApiLevelRange setting : settings) {
                // For API 28 and ranges 0-20, 21-30 and 25-40, the second range is chosen even
                // though the third also matches.
                if ((apiLevel >= setting.getMinLevel() && apiLevel <= setting.getMaxLevel())) {
                    selectedSetting = setting;
                    break;
                }
            }
        }
        // A null array or no match yields a new default ApiLevelRange, so the result is never
        // null.
        return selectedSetting == null ? new ApiLevelRange() : selectedSetting;
    }
}
