/*
 * Makes sure the service manager exists for the application and holds a BioService.
 */
package com.alipay.mobile.security.init.app;

import android.app.Application;

import com.alipay.mobile.security.bio.service.BioService;
import com.alipay.mobile.security.bio.service.BioServiceManager;

/**
 * Registers the services the verification screens look up; a service already there is kept.
 */
public final class SecurityRegistrar {

    private SecurityRegistrar() {
    }

    public static void register(Application app) {
        BioServiceManager manager = BioServiceManager.createInstance(app);
        // A new manager already holds a BioService, so this put matters only after putService with
        // null has removed it.
        if (manager.getService(BioService.class) == null) {
            manager.putService(BioService.class, new BioService());
        }
    }
}
