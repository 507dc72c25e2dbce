/*
 * Stand-in for the Baidu location SDK (com.baidu.location): not served by the registry, and a
 * device besides. start() reports one position, read from the system properties
 * erliao.location.lat / erliao.location.lng (with erliao.location.province, erliao.location.city,
 * erliao.location.district, erliao.location.addr when needed), on the main thread; when they are
 * not set it reports a failed fix (both coordinates Double.MIN_VALUE, TypeCriteriaException).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = readLocation();
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /**
     * On a client already started this does nothing, so no new fix is reported, unlike the SDK's
     * requestLocation, which asks a started client for a fresh fix.
     */
    public void requestLocation() {
        if (!started) {
            start();
        }
    }

    public void restart() {
        stop();
        start();
    }

    public void stop() {
        started = false;
    }

    private BDLocation readLocation() {
        BDLocation location = new BDLocation();
        location.setCoorType(option.getCoorType());
        try {
            String lat = System.getProperty("erliao.location.lat");
            String lng = System.getProperty("erliao.location.lng");
            if (lat == null || lng == null) {
                return location;
            }
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            location.setLatitude(Double.MIN_VALUE);
            location.setLongitude(Double.MIN_VALUE);
            return location;
        }
        // Each fix read is typed TypeGpsLocation, whatever location mode or GPS setting the option
        // holds, while the SDK types a fix by its real source, such as TypeNetWorkLocation.
        location.setLocType(BDLocation.TypeGpsLocation);
        if (option.needAddress) {
            location.setProvince(System.getProperty("erliao.location.province"));
            location.setCity(System.getProperty("erliao.location.city"));
            location.setDistrict(System.getProperty("erliao.location.district"));
            location.setAddrStr(System.getProperty("erliao.location.addr"));
        }
        return location;
    }
}
