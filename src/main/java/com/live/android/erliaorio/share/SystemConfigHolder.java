/*
 * Holds the current SystemConfig and a page state in static fields, and notifies registered
 * ConfigListeners when either changes in a way that matters. The switch getters fall back to false
 * or 0 while no config has been set. Listeners are called synchronously, in registration order.
 */
package com.live.android.erliaorio.share;

import com.live.android.erliaorio.bean.SystemConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统配置缓存，开关变化时通知监听者
 */
public class SystemConfigHolder {

    private static int pageState;
    private static SystemConfig config;
    private static final List<ConfigListener> listeners = new ArrayList<>();

    public interface ConfigListener {
        void onConfigChanged();
    }

    public static void setPageState(int state) {
        // Listeners run before pageState is updated. Because pageState starts at 0, a first call
        // with 0 notifies nobody.
        if (state != pageState) {
            for (ConfigListener listener : listeners) {
                if (listener != null) {
                    listener.onConfigChanged();
                }
            }
        }
        pageState = state;
    }


    public static void setConfig(SystemConfig config) {
        SystemConfig old = SystemConfigHolder.config;
        // Stored before listeners run, so getConfig inside a listener returns the new config.
        SystemConfigHolder.config = config;
        // The first config notifies nobody, since old is null. After that, only a change in
        // getRedpackSwitch, getGreetSwitch or getUpdateSexSwitch notifies, and config must be
        // non-null once one is stored.
        if (old != null && (old.getRedpackSwitch() != config.getRedpackSwitch() ||
                old.getGreetSwitch() != config.getGreetSwitch() ||
                old.getUpdateSexSwitch() != config.getUpdateSexSwitch())) {
            for (ConfigListener listener : listeners) {
                if (listener != null) {
                    listener.onConfigChanged();
                }
            }
        }
    }

    public static SystemConfig getConfig() {
        return config;
    }


    /**
     * 一句话打招呼总开关
     */
    public static boolean isGreetEnabled() {
        if (config == null) {
            return false;
        }
        return config.getGreetSwitch() == 1;
    }

    public static boolean isAudit() {//是否审核服
        if (config == null) {
            return false;
        }
        return config.isAudit();
    }

    public static int getFriendApplySwitch() {
        if (config == null) {
            return 0;
        }
        return config.getFriendApplySwitch();
    }


    public static boolean isVoiceChatEnabled() {
        if (config == null) {
            return false;
        }
        return config.isVoiceChatSwitch() == 1;
    }

    /**
     * Duplicates are allowed, so a listener added twice is called twice. A listener must not add
     * or remove listeners from inside onConfigChanged, because the notify loops iterate this same
     * list.
     */
    public static void addListener(ConfigListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

}
