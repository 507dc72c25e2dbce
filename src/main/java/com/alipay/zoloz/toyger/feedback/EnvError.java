/*
 * Environment outcomes; checkEnvironment returns INVALID, LOW_OS or NO_FRONT_CAMERA.
 */
package com.alipay.zoloz.toyger.feedback;

public enum EnvError
{
    ENV_ERROR_INVALID,
    ENV_ERROR_LOW_OS,
    ENV_ERROR_UNSUPPORTED_CPU,
    ENV_ERROR_NO_PERMISSION_OF_CAMERA,
    ENV_ERROR_NO_FRONT_CAMERA;
}
