/*
 * Stores the application on the first init, creates the service manager for it and logs the
 * package name.
 */
package com.alipay.mobile.security.init.app;

import android.app.Application;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.utils.BioLog;

/**
 * Application-level set-up: keeps the application and creates the service manager for it.
 */
public final class AppSecurityInit {
    private static Application application;

    private AppSecurityInit() {
    }

    public static synchronized void init(Application app) {
        // Only the first call takes effect, so a later call with another application is ignored
        // and getApplication keeps returning the first one.
        if (application != null) {
            return;
        }
        application = app;
        BioServiceManager.createInstance(app);
        BioLog.infoWithTag("init", "security initialised for " + app.getPackageName());
    }

    public static synchronized Application getApplication() {
        return application;
    }
}
