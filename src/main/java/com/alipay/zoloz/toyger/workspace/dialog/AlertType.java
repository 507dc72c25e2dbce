/*
 * Lists the interruption reasons that DialogResolver maps to dialogs. ALERT_NONE, and a null
 * alert, give an empty dialog with an invalid type and error code 0.
 */
package com.alipay.zoloz.toyger.workspace.dialog;

/**
 * Why the capture is interrupted; DialogResolver turns each into a dialog.
 */
public enum AlertType {
    ALERT_NONE,
    ALERT_BACK,
    ALERT_FACE_FAIL,
    ALERT_FACE_FAIL_NO_RETRY,
    ALERT_FACE_FAIL_OVER_MAX_TIME,
    ALERT_TIMEOUT,
    ALERT_REMOTE_NETWORK_ERROR,
    ALERT_REMOTE_COMMAND_FAIL,
    ALERT_NO_FRONT_CAMERA,
    ALERT_NO_PERMISSION_OF_CAMERA,
    ALERT_CAMERA_INIT_ERROR,
    ALERT_ANDROID_VERSION_LOW,
    ALERT_UNSUPPORTED_CPU,
    ALERT_SYSTEM_ERROR,
    ALERT_INTERRUPT_RESUME,
    ALERT_FIRST_LOGIN
}
