/*
 * Sets up the camera component and then the hardware component, each looked up through
 * BioServiceManager, and skips any lookup that returns null. After both, if EnvChecker reports the
 * context as not supported, it takes the application context, casts it to Application and passes
 * it to AppSecurityInit and then to SecurityRegistrar.
 */
package com.alipay.mobile.security.init;

import android.app.Application;
import android.content.Context;

import com.alipay.mobile.security.bio.utils.EnvChecker;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.component.hardware.HardwareComponent;
import com.alipay.mobile.security.bio.service.component.camera.CameraComponent;
import com.alipay.mobile.security.init.app.AppSecurityInit;
import com.alipay.mobile.security.init.app.SecurityRegistrar;

public abstract class SdkInitializer {
    private static String sdkVersion = "1.0.0";

    public static void init(Context context) {
        //Init cameras.
        CameraComponent cameraComponent = BioServiceManager.getService(context, CameraComponent.class);
        if (cameraComponent != null) {
            cameraComponent.init(context);
        }

        //Init hardwares.
        HardwareComponent hardwareComponent = BioServiceManager.getService(context, HardwareComponent.class);
        if (hardwareComponent != null) {
            hardwareComponent.init(context);
        }

        if (!EnvChecker.isSupported(context)) {
            // The cast requires the application context to be an Application instance; otherwise
            // it throws ClassCastException.
            Application app = (Application) context.getApplicationContext();
            AppSecurityInit.init(app);
            SecurityRegistrar.register(app);
        }
    }
}
