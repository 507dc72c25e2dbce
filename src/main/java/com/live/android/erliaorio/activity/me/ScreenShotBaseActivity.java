/*
 * Reports the status bar as disabled when MJBUtil.isYYApp() or isINVITEChannel is true, and as
 * enabled otherwise.
 */
package com.live.android.erliaorio.activity.me;

import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.utils.MJBUtil;

public class ScreenShotBaseActivity extends BaseActivity {

    @Override
    protected boolean isStatusBarEnabled() {
        return !MJBUtil.isYYApp() && !MJBUtil.isINVITEChannel(this);
    }
}
