/*
 * Passes a click on to onSingleClick only after more than 1000 ms of uptime.
 */
package com.live.android.erliaorio.click;

import android.os.SystemClock;
import android.view.View;

/**
 * 防抖动点击监听
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Updated even for ignored clicks: taps at 5000, 5600 and 6800 ms fire, skip (600) and
        // fire (1200).
        lastClickTime = currentClickTime;
        // 如果连续点击间隔不超过1000毫秒，则视为防抖动，忽略此次点击事件
        if (elapsedTime <= 1000) {
            return;
        }
        onSingleClick(v);
    }

    // 抽象方法，让具体的视图点击逻辑在子类中实现
    public abstract void onSingleClick(View v);
}
