package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;

/**
 * Prepares the auth page ahead of time, so opening it needs no config work: the default config
 * stands until the app sets its own.
 */
public class UiPreloader {
    private static volatile UiPreloader instance;

    public static UiPreloader getInstance() {
        if (instance == null) {
            synchronized (UiPreloader.class) {
                if (instance == null) {
                    instance = new UiPreloader();
                }
            }
        }
        return instance;
    }

    public void preload(Context context) {
        if (ConfigManager.getInstance().getActiveConfig() == null
                && ConfigManager.getInstance().getSecondaryConfig() == null) {
            ConfigManager.getInstance().setBaseConfig(new UiConfig.Builder().build());
        }
    }
}
