/*
 * Abstract SecurityBase subtype that declares getters and setters for a camera id, an ISO value
 * and an exposure time held as a long.
 */
package com.alipay.zoloz.hardware.setting;

import com.alipay.mobile.security.bio.service.SecurityBase;

public abstract class HardwareSetting extends SecurityBase {
    public abstract long getExposureTime();

    public abstract int getCameraId();

    public abstract void setIso(int iso);

    public abstract int getIso();

    public abstract void setCameraId(int cameraId);

    public abstract void setExposureTime(long exposureTime);
}
