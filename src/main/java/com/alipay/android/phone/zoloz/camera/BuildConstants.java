/*
 * Holds no members, and the private constructor keeps it from being instantiated.
 */
package com.alipay.android.phone.zoloz.camera;

/**
 * Build-time constants of the camera module. EnvChecker.getOsName looks a constant up here by
 * reflection and falls back to "Android" when it is absent, as it is in this build.
 */
public final class BuildConstants {

    private BuildConstants() {
    }
}
