/*
 * Singleton that asks Android for a cellular network with internet capability, so that carrier
 * requests can go over mobile data. setup must supply the context first. start records the time,
 * calls onStart, and answers at once when mobile data is already active, when there is no
 * ConnectivityManager, or below Android O, where requestNetwork has no timeout form. Otherwise it
 * registers a fresh callback that reports onAvailable as success and the 3000 ms timeout, through
 * onUnavailable, as failure.
 */
package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.chuanglan.shanyan_sdk.ClickTracker;
import com.chuanglan.shanyan_sdk.utils.NetCheckUtils;

/**
 * Brings up the mobile data network, which the carrier gateways answer on, while Wi-Fi is on.
 */
public class NetworkSwitcher {
    private static volatile NetworkSwitcher instance;
    private Context context;
    /**
     * Only one request is kept: the previous callback is unregistered before a new one is created.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public interface SwitchListener {
        void onStart();

        void onFailure(int code, String result);

        void onSuccess(int code, String result);
    }

    public static NetworkSwitcher getInstance() {
        if (instance == null) {
            synchronized (NetworkSwitcher.class) {
                if (instance == null) {
                    instance = new NetworkSwitcher();
                }
            }
        }
        return instance;
    }

    public void setup(Context context) {
        this.context = context;
    }

    /**
     * listener must not be null, because onStart is called on it unconditionally.
     */
    public void start(final SwitchListener listener) {
        ClickTracker.switchStartMillis = System.currentTimeMillis();
        listener.onStart();
        if (context == null) {
            listener.onFailure(1014, "未初始化");
            return;
        }
        if (NetCheckUtils.isMobileData(context)) {
            listener.onSuccess(1022, "数据网络已连接");
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            listener.onFailure(1023, "无法切换数据网络");
            return;
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        // Unregistering first releases the earlier request. Its exception is ignored because
        // unregisterNetworkCallback throws for a callback that is no longer registered.
        if (networkCallback != null) {
            try {
                cm.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {
            }
            networkCallback = null;
        }
        try {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    listener.onSuccess(1022, "切换数据网络成功");
                }

                @Override
                public void onUnavailable() {
                    listener.onFailure(1023, "数据网络不可用");
                }
            };
            // If no network arrives within 3000 ms, the system calls onUnavailable. A network that
            // is granted stays requested until the next start unregisters its callback.
            cm.requestNetwork(request, networkCallback, 3000);
        } catch (Exception e) {
            listener.onFailure(1014, e.getClass().getSimpleName());
        }
    }
}
