/*
 * Immutable pair of strings passed to ClientBuilder.createClient; MediaUnit fills packageName from
 * the app context and leaves serviceAction null.
 */
package com.coloros.ocs.base.internal;

/**
 * Settings a client is created with: the calling package and the service action to bind.
 */
public class ClientSettings {
    private final String packageName;
    private final String serviceAction;

    public ClientSettings(String packageName, String serviceAction) {
        this.packageName = packageName;
        this.serviceAction = serviceAction;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getServiceAction() {
        return serviceAction;
    }
}
