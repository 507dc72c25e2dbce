/*
 * Abstract base with one hook, init(Context), which a concrete hardware component implements.
 */
package com.alipay.mobile.security.bio.service.component.hardware;

import android.content.Context;

/**
 * Hardware part of the verification service (sensors, lights), set up after the camera.
 */
public abstract class HardwareComponent {
    public abstract void init(Context context);
}
