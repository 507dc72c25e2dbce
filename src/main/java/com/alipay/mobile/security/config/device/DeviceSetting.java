/*
 * Holds display, camera and algorithm settings with fixed defaults. Each of the three areas pairs
 * an auto flag with an angle or a camera id, and the class adds an API-level range of 0 to 100.
 * The fields are package-private and have no setters, so only code in this package can change
 * them. toString prints all eight fields.
 */
package com.alipay.mobile.security.config.device;

public class DeviceSetting {
    boolean displayAuto = true;

    int displayAngle = 90;

    boolean cameraAuto = true;

    int cameraId = 1;

    boolean algorithmAuto = true;

    int algorithmAngle = 270;

    int maxApiLevel = 100;

    int minApiLevel = 0;

    public boolean isDisplayAuto() {
        return displayAuto;
    }

    public int getDisplayAngle() {
        return displayAngle;
    }

    public boolean isCameraAuto() {
        return cameraAuto;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getAlgorithmAngle() {
        return algorithmAngle;
    }

    public boolean isAlgorithmAuto() {
        return algorithmAuto;
    }

    public int getMaxApiLevel() {
        return maxApiLevel;
    }

    public int getMinApiLevel() {
        return minApiLevel;
    }

    @Override
    public String toString() {
        // The label reads cameraID, which differs in case from the field name cameraId.
        return "DeviceSetting{displayAuto=" + displayAuto + ", displayAngle=" + displayAngle
            + ", cameraAuto=" + cameraAuto + ", cameraID=" + cameraId + ", algorithmAuto="
            + algorithmAuto + ", algorithmAngle=" + algorithmAngle + ", maxApiLevel="
            + maxApiLevel + ", minApiLevel=" + minApiLevel + "}";
    }
}
