/*
 * Finds the index of the first front-facing camera through the android.hardware.Camera API,
 * returning -1 when none is found.
 */
package com.alipay.zoloz.hardware.camera.util;

import android.hardware.Camera;
import android.os.Build;

import com.alipay.zoloz.hardware.log.HdLog;

public class CameraFinder {

    private static CameraFinder instance = null;

    private static int findFrontCameraIndex() {
        int cameraIndex = -1;
        int cameraCount = 0;
        try {
            // Build.VERSION.SDK is the API level as a string. At API 8 or below the count stays 0,
            // and a parse or query failure is logged under tag HD_face; both cases lead to -1.
            if (Integer.parseInt(Build.VERSION.SDK) > 8) {
                cameraCount = Camera.getNumberOfCameras();
            }
        } catch (Throwable ex) {
            HdLog.errorWithTag("face", ex.toString());
        }

        for (int camIdx = 0; camIdx < cameraCount; ++camIdx) {
            try {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraIndex = camIdx;
                    break;
                }
            } catch (Throwable t) {
            }
        }

        return cameraIndex;
    }

    /**
     * Scans the cameras again on each call; nothing is cached.
     */
    public static int getFrontCameraIndex() {
        return findFrontCameraIndex();
    }
}
