/*
 * Abstract base with a single hook, init(Context), which each concrete camera component implements
 * to prepare itself.
 */
package com.alipay.mobile.security.bio.service.component.camera;

import android.content.Context;

/**
 * Camera part of the verification service, registered in BioServiceManager by a host that has
 * one; SdkInitializer sets it up first.
 */
public abstract class CameraComponent {
    public abstract void init(Context context);
}
