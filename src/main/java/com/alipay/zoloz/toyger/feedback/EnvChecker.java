/*
 * Decides which environment problem, if any, blocks face capture. checkEnvironment tests the SDK
 * level first, then checks the front camera only for an OS named "Android", and reports the first
 * failure as an EnvError.
 */
package com.alipay.zoloz.toyger.feedback;

import android.os.Build;

import com.alipay.android.phone.zoloz.camera.BuildConstants;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.util.CameraFinder;

import java.lang.reflect.Field;

public class EnvChecker
{
    private boolean isLowOsVersion()
    {
        if(Build.VERSION.SDK != null) {
            // Build.VERSION.SDK holds the SDK level as a string, so it is parsed first; for
            // example, "17" gives true and "18" gives false.
            int version=Integer.parseInt(Build.VERSION.SDK);
            return (version < 18);
        }
        return false;
    }

    public EnvError checkEnvironment(boolean forceInfer)
    {
        EnvError errorType = EnvError.ENV_ERROR_INVALID;
        if(isLowOsVersion()) {
            errorType = EnvError.ENV_ERROR_LOW_OS;
        } else if("Android".equals(getOsName()) && !forceInfer && CameraFinder.getFrontCameraIndex() == -1) {
            errorType = EnvError.ENV_ERROR_NO_FRONT_CAMERA;
        }
        return errorType;
    }

// Reads the OS name constant by reflection, falling back to "Android".
public static String getOsName(){
  Field f = null;

  try {
      f = BuildConstants.class.getField("do");
      f.setAccessible(true);
      return (String)f.get(BuildConstants.class);
  } catch (NoSuchFieldException e) {
      BioLog.warn(e);
  } catch (IllegalAccessException e) {
      BioLog.warn(e);
  }

  return "Android";
}


}
