/*
 * Gathers Android runtime-permission helpers into one static-only class: boolean checks that ask
 * ContextCompat or ActivityCompat whether permissions are granted, check-then-request methods that
 * open the system prompt only when something is missing, and CommDialog prompts that send the user
 * toward the settings page. Request results arrive later in the calling activity's permission
 * callback, marked by request code 1304, 1305 or 1313, or by the caller's own code in
 * requestPermission. The only shared state is the MIN_SDK_PERMISSIONS table read by
 * hasSelfPermissions and the targetSdkVersion cache that getTargetSdkVersion fills on first use.
 */
package com.live.android.erliaorio.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;

import com.live.android.erliaorio.widget.dialog.CommDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请辅助类
 */
public final class PermissionUtils {
    /**
     * Minimum SDK level at which each of these permissions exists.
     */
    private static final ArrayMap<String, Integer> MIN_SDK_PERMISSIONS;

    static {
        // Capacity 6 matches the six entries put below; any permission absent from this map is
        // treated by permissionExists as available on every SDK level.
        MIN_SDK_PERMISSIONS = new ArrayMap<>(6);
        MIN_SDK_PERMISSIONS.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
        MIN_SDK_PERMISSIONS.put("android.permission.BODY_SENSORS", 20);
        // The three entries below that use i all share the minimum level 16.
        int i = 16;
        MIN_SDK_PERMISSIONS.put("android.permission.READ_CALL_LOG", i);
        MIN_SDK_PERMISSIONS.put("android.permission.READ_EXTERNAL_STORAGE", i);
        MIN_SDK_PERMISSIONS.put("android.permission.USE_SIP", 9);
        MIN_SDK_PERMISSIONS.put("android.permission.WRITE_CALL_LOG", i);
    }

    /**
     * Cache for getTargetSdkVersion; -1 means not yet read, and volatile makes a value written on
     * one thread visible to others without locking.
     */
    private static volatile int targetSdkVersion = -1;
    /**
     * Permission groups passed as they are to ActivityCompat.requestPermissions by the check
     * methods below; each array's order is the order in which its permissions are requested.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static String[] PERMISSIONS_STORAGE_CAMERA = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };
    private static String[] PERMISSIONS_AUDION = {
            Manifest.permission.RECORD_AUDIO
    };
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static String[] PERMISSIONS_MEDIA = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    private static String[] PERMISSIONS_FORGROUND_SERGICES = {
            Manifest.permission.FOREGROUND_SERVICE
    };

    /**
     * The private constructor keeps the class static-only.
     */
    private PermissionUtils() {
    }

    /**
     * Check that all given permissions have been grated by verifying that each permission is.
     *
     * @return returns true if  all permissions have been granted.
     */
    public static boolean verifyPermissions(int... grantResults) {
        // An empty result array returns false rather than true, so a result with no entries is
        // never reported as success.
        if (grantResults.length == 0) {
            return false;
        }

        // A single non-granted entry fails the whole check; for example, {PERMISSION_GRANTED,
        // PERMISSION_DENIED} returns false at the second entry.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 当前系统版本是否满足权限要求
     */
    private static boolean permissionExists(String name) {
        // A permission with no recorded minimum always exists; one with a minimum exists only at
        // or above it, so BODY_SENSORS (minimum 20) gives false on SDK 19.
        final Integer minVersion = MIN_SDK_PERMISSIONS.get(name);
        return minVersion == null || Build.VERSION.SDK_INT >= minVersion;
    }

    /**
     * 检查权限
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Permissions that do not exist on this SDK are skipped and so count as granted: on SDK
        // 15, READ_EXTERNAL_STORAGE (minimum 16) is ignored and the result depends only on the
        // others. An empty argument list returns true.
        for (String permission : permissions) {
            if (permissionExists(permission) && !hasSelfPermission(context, permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检查权限
     */
    private static boolean hasSelfPermission(Context context, String permission) {
        // Any RuntimeException from the check, not only a denial, is reported as not granted,
        // which in turn makes hasSelfPermissions return false.
        try {
            return ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException t) {
            return false;
        }
    }

    /**
     * Check whether the caller should show UI with rationale for requesting permissions.
     *
     * @param activity    The target activity
     * @param permissions The permissions name.
     * @see Activity#shouldShowRequestPermissionRationale(String)
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        // Returns true as soon as one permission needs a rationale, and false for an empty list.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the app's targetSdkVersion from its own PackageInfo once and keeps it in
     * targetSdkVersion; later calls return the cached value without asking the PackageManager
     * again.
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static int getTargetSdkVersion(Context context) {
        if (targetSdkVersion != -1) {
            return targetSdkVersion;
        }
        // If the package lookup fails, the cache stays at -1, so -1 is returned and the next call
        // tries the lookup again.
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return targetSdkVersion;
    }


    /**
     * 弹出dialog提示用户引导加开权限
     */
    public static void showPermissionDialog2(String msg, final Activity activity) {
        // A new dialog is built on each call; the anonymous listeners capture it so the settings
        // action can dismiss it.
        final CommDialog dialog = new CommDialog(activity);
        dialog.showDialogComm(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed before the settings page is opened, so it is not left
                // showing behind it.
                CommTool.goSettingPage(activity);
            }
        }, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second listener, passed after msg, closes the calling activity instead of
                // opening settings; the null check guards against a null activity argument.
                if (activity != null) {
                    activity.finish();
                }
            }
        }, "取消", "去设置", null, false);
    }

    /**
     * 弹出dialog提示用户引导加开权限
     */
    public static void showPermissionDialog(String msg, final Context context) {
        // Same settings prompt as the Activity overload, but null is passed in place of the
        // closing listener, so nothing here finishes the screen.
        final CommDialog dialog = new CommDialog(context);
        dialog.showDialogComm(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CommTool.goSettingPage(context);
            }
        }, msg, null, "取消", "去设置", null, false);
    }


    /**
     * 弹出dialog提示用户引导加开权限
     */
    public static void showPermissionDialog2(String msg, final Context context, final View.OnClickListener listener) {
        // In this variant the caller supplies the confirming action instead of opening settings:
        // the dialog is dismissed first, then the caller's listener runs with the same view.
        final CommDialog dialog = new CommDialog(context);
        dialog.showDialogComm(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // listener may be null, in which case the click only dismisses the dialog.
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        }, msg, null, "取消", "确定", null, false);
    }

    /**
     * 检测当前Acitvity是否有操作SD卡权限 如果没有则弹出申请系统申请权限的弹窗
     */
    public static void checkStoragePermission(Activity activity) {
        // Both read and write must be granted. If either is missing, the pair is requested
        // together under code 1304, a code that checkAllNeedPermission also uses, so a callback
        // cannot tell these requests apart by code alone.
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有写文件的权限，去申请写文件的权限，系统会弹出权限许可对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1304);
        }
    }


    /**
     * 检测当前Acitvity是否有操作SD卡和相机权限 如果没有则弹出申请系统申请权限的弹窗
     */
    public static void checkStorageCameraPermission(Activity activity) {
        // Same pattern with the camera added; all three are requested even when only one is
        // missing, again under code 1304.
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有写文件或相机的权限，去申请权限，系统会弹出权限许可对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE_CAMERA, 1304);
        }
    }

    /**
     * Requests READ_PHONE_STATE without first checking whether it is already granted, under code
     * 1313.
     */
    public static void requestReadPhoneStatePermission(Activity activity) {
        String permissin = Manifest.permission.READ_PHONE_STATE;
        ActivityCompat.requestPermissions(activity, new String[]{permissin}, 1313);
    }

    /**
     * 权限代理：记录onActivityResult的请求码，不拦截权限申请
     */
    static final ActivityCompat.PermissionCompatDelegate delegate = new ActivityCompat.PermissionCompatDelegate() {
        // Returning false lets the activity handle the result as usual; the delegate only logs the
        // request code.
        @Override
        public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            Log.d("ActivityCompat", "onActivityResult: " + requestCode);
            return false;
        }

        @Override
        public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
            return false;
        }
    };


    /**
     * 设置权限代理后申请权限
     */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        // The delegate is installed through a static ActivityCompat setter, so it stays in effect
        // for later ActivityCompat calls after this method returns; it has to be set before the
        // request for its hooks to see it.
        ActivityCompat.setPermissionCompatDelegate(delegate);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 检测麦克风和摄像头权限
     */
    public static void checkMediaPermission(Activity activity) {
        // Microphone and camera are requested as a pair under code 1305 if either one is missing.
        final int audionPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        final int cameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (audionPermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_MEDIA,
                    1305);
        }
    }

    /**
     * 检测定位权限
     */
    public static void checkLocationPermission(Activity activity) {
        final int locationFinePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        final int locationCoarsePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location shares code 1305 with the media, audio and camera checks, so a result handler
        // has to read the returned permission names to learn which check asked.
        if (locationFinePermission != PackageManager.PERMISSION_GRANTED || locationCoarsePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_LOCATION,
                    1305);
        }
    }

    /**
     * 检查语音权限
     */
    public static void checkAudioPermission(Activity activity) {
        final int audionPermission = ActivityCompat
                .checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        // Only RECORD_AUDIO is requested here, again under code 1305.
        if (audionPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_AUDION,
                    1305);
        }
    }

    /**
     * 检查相机权限
     */
    public static void checkCameraPermission(Activity activity) {
        final int cameraPermission = ActivityCompat
                .checkSelfPermission(activity, Manifest.permission.CAMERA);
        // The camera alone is requested under code 1305.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA,
                    1305);
        }
    }

    /**
     * 判断是否开启了麦克风&&摄像头权限
     */
    public static boolean hasMediaPermission(Context context) {
        // Unlike the check methods, the has methods only read state and never open a prompt; this
        // one needs both microphone and camera to be granted.
        final int audionPermission = ActivityCompat
                .checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        final int cameraPermission = ActivityCompat
                .checkSelfPermission(context, Manifest.permission.CAMERA);
        if (audionPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /***
     *
     * 读取系统内部的信息，消息，电话等权限
     */
    public static boolean hasReadPhoneStatePermission(Context context) {
        // True only for an explicit grant of READ_PHONE_STATE; any other result is false.
        int readPhoneStatePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (readPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 是否开启了语音权限
     */
    public static boolean hasVoicePermission(Context context) {
        // Only RECORD_AUDIO is checked; the camera plays no part here.
        final int audionPermission = ActivityCompat
                .checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (audionPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否开启了定位权限
     */
    public static boolean hasLocationPermission(Context context) {
        // Both fine and coarse location must be granted, so holding only coarse location returns
        // false.
        final int fineLocationPermission = ActivityCompat
                .checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        final int coarseLocationPermission = ActivityCompat
                .checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED && coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Storage counts as granted only when both write and read are granted, the same pair that
     * checkStoragePermission requests.
     */
    public static boolean hasStoragePermission(Context context) {
        final int writePermission = ActivityCompat
                .checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                );
        final int readPermission = ActivityCompat
                .checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE
                );
        if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 申请所有需要权限
     */
    public static void checkAllNeedPermission(Activity activity) {
        // Collects every missing permission into one list and asks for all of them in a single
        // request under code 1304. Any exception while checking or requesting is caught, and the
        // method ends without a request.
        try {
            List<String> needPermissions = new ArrayList<>();
            final int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final int readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            final int mAudioPermssion = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            final int mCameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            final int fineLocationPermssion = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            final int coarseLocationPermssion = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            final int readPhonePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
            final int settingPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS);
            final int foregroundPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.FOREGROUND_SERVICE);
            // FOREGROUND_SERVICE is checked on every level, but it is only added on Android P (API
            // 28) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && foregroundPermission != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.FOREGROUND_SERVICE);
            }
            // WRITE_SETTINGS is only added below Android M (API 23); from M on it never enters the
            // list.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && settingPermission != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.WRITE_SETTINGS);
            }
            // The order of these checks sets the order of the requested array. For example, on API
            // 26 with only CAMERA and ACCESS_FINE_LOCATION missing, neither version-gated entry
            // applies and need becomes {CAMERA, ACCESS_FINE_LOCATION}.
            if (readPhonePermission != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (mAudioPermssion != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (mCameraPermission != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.CAMERA);
            }
            if (fineLocationPermssion != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (coarseLocationPermssion != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            //申请权限
            if (needPermissions.size() > 0) {
                // The list is copied into an array of exactly its size; when nothing is missing,
                // no request is made at all.
                String[] need = new String[needPermissions.size()];
                needPermissions.toArray(need);
                ActivityCompat.requestPermissions(activity, need, 1304);
            }
        } catch (Exception e) {

        }
    }
}
