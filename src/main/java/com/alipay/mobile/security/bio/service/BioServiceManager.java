/*
 * Singleton that maps a class to one service object, seeded with a BioService when it is created.
 */
package com.alipay.mobile.security.bio.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of services by class. getInstance stays null until the first
 * getService(Context, ...) or createInstance; a new manager holds a BioService.
 */
public class BioServiceManager {
    private static BioServiceManager instance;

    private final Context context;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private BioServiceManager(Context context) {
        this.context = context;
        services.put(BioService.class, new BioService());
    }

    public static synchronized BioServiceManager createInstance(Context context) {
        if (instance == null) {
            // The application context is stored when one is available, so the singleton does not
            // hold on to an activity; a null context stays null.
            Context app = context == null ? null : context.getApplicationContext();
            instance = new BioServiceManager(app != null ? app : context);
        }
        return instance;
    }

    public static synchronized BioServiceManager getInstance() {
        return instance;
    }

    /**
     * After destroy, the next createInstance builds a fresh manager with a new BioService, and
     * services put before are gone.
     */
    public static synchronized void destroy() {
        instance = null;
    }

    /**
     * The service of that class, creating the manager for the context first when needed.
     */
    public static <T> T getService(Context context, Class<T> clazz) {
        return createInstance(context).getService(clazz);
    }

    public synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        // A missing entry, or one that is not an instance of the class, gives null instead of a
        // cast error.
        return clazz.isInstance(service) ? clazz.cast(service) : null;
    }

    public synchronized <T> void putService(Class<T> clazz, T service) {
        // Putting null removes the entry, so that class then looks up as null.
        if (service == null) {
            services.remove(clazz);
        } else {
            services.put(clazz, service);
        }
    }

    public Context getContext() {
        return context;
    }
}
