/*
 * Holds one lazily built OkHttpClient shared through a process-wide singleton. The client has
 * 15-second read and write timeouts, a 10-second connect timeout, retry on connection failure, and
 * a HostRedirectInterceptor applied to every call.
 */
package com.live.android.erliaorio.api.url;

import com.live.android.erliaorio.int_.host.HostRedirectInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpManager {
    private OkHttpClient client;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance, so at most one manager is created.
     */
    private static volatile OkHttpManager instance;

    private OkHttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .writeTimeout(15000L, TimeUnit.MILLISECONDS)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);

        builder.addInterceptor(new HostRedirectInterceptor());
        client = builder.build();
    }

    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

}
