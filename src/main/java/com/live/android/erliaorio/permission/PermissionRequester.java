/*
 * Requests groups of runtime permissions and explains them in a dialog first. Each public request
 * method passes a fixed list to requestPermissions. If every permission is already granted,
 * requestPermissions skips the dialog and reports success at once. Otherwise it gathers the stored
 * descriptions for the requested permissions and shows PermissionDescDialog. On confirm it hands
 * the list and the caller's callback to PermissionX; on cancel it reports the request as refused.
 * The static descriptions map also supplies the text for buildRationaleMessage.
 */
package com.live.android.erliaorio.permission;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.utils.PermissionUtils;
import com.live.android.erliaorio.widget.dialog.PermissionDescDialog;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 权限申请
 */
public class PermissionRequester {

    /**
     * 申请录制音频的所有权限
     */
    public static final List<String> audioPermissions = Arrays.asList(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS);

    /**
     * 申请录制视频的所有权限
     */
    public static final List<String> mediaPermissions = Arrays.asList(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    /**
     * 定位权限组及定位权限
     */
    public static final List<String> locationGroup = Arrays.asList(Manifest.permission_group.LOCATION);
    /**
     * COARSE has no entry in descriptions, so a location request shows only the FINE row in its
     * dialog.
     */
    public static final List<String> locationPermissions = Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

    /**
     * 申请文件读写权限
     */
    public static final List<String> storagePermissions = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    /**
     * Keyed by permission or permission-group name. A key not added in the static block returns
     * null, which requestPermissions skips and getPermissionDescription turns into an empty
     * string.
     */
    private static HashMap<String, PermissionDesc> descriptions = new HashMap<>();

    static {
        descriptions.put(Manifest.permission_group.LOCATION, createDesc("定位", R.drawable.icon_positioning_normal, "通过网络或者卫星对您的设备定位"));
        descriptions.put(Manifest.permission.CAMERA, createDesc("摄像头", R.drawable.ic_permission_camera, "拍摄照片和录制视频"));
        descriptions.put(Manifest.permission.RECORD_AUDIO, createDesc("麦克风", R.drawable.icon_voice_calls_normal_dark, "进行通话和本地录音"));
        descriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, createDesc("读取文件存储", R.drawable.icon_read_normal, "读取设备上的照片及文件"));
        descriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, createDesc("写入文件存储", R.drawable.icon_write_normal, "存储照片及文件"));
        descriptions.put(Manifest.permission.ACCESS_FINE_LOCATION, createDesc("获取地址", R.drawable.icon_get_location_normal, "获取定位信息"));
        descriptions.put(Manifest.permission.MODIFY_AUDIO_SETTINGS, createDesc("修改音频设置", R.drawable.icon_modify_audio_normal, "录音修改"));
        descriptions.put(Manifest.permission.WRITE_SECURE_SETTINGS, createDesc("修改设置", R.drawable.icon_modify_settings_normal, "修改系统设置内容"));
    }

    private static PermissionDesc createDesc(String title, int iconRes, String description) {
        return new PermissionDesc(iconRes, title, description);
    }

    public static void requestStorage(final FragmentActivity activity, RequestCallback callback) {
        requestPermissions(activity, storagePermissions, callback);
    }

    public static void requestLocation(final FragmentActivity activity, RequestCallback callback) {
        requestPermissions(activity, locationPermissions, callback);
    }


    public static void requestAudio(final FragmentActivity activity, RequestCallback callback) {
        requestPermissions(activity, audioPermissions, callback);
    }

    public static void requestCamera(final FragmentActivity activity, RequestCallback callback) {
        requestPermissions(activity, Arrays.asList(Manifest.permission.CAMERA), callback);
    }

    public static void requestMedia(final FragmentActivity activity, RequestCallback callback) {
        requestPermissions(activity, mediaPermissions, callback);
    }


    /**
     * 请求权限
     *
     * @param activity      发起请求的页面
     * @param permissions   要请求的权限
     * @param callback      请求权限后回调
     */
    private static void requestPermissions(final FragmentActivity activity, final List<String> permissions, RequestCallback callback) {

        // A null activity returns without calling the callback.
        if (activity == null) {
            return;
        }
        //检测权限是否已全部允许，如果已允许则不再申请
        if (hasAllPermissions(activity, permissions)) {
            List<String> deniedList = findMissingPermissions(activity, permissions);
            if(callback != null) {
                // Reports a grant without any prompt, passing the whole requested list as granted.
                callback.onResult(true, permissions, deniedList);
            }
            return;
        } else {
            //查找已经拒绝的权限
            List<String> deniedList = findMissingPermissions(activity, permissions);
            //以dialog的形式描述要申请的权限
            List<PermissionDesc> dialogDescs = new ArrayList<>();
            // Rows come from the whole requested list in its order, including permissions already
            // granted. Permissions with no description are skipped, so the dialog can show fewer
            // rows than were requested. For example, audioPermissions gives four rows, because
            // each of its entries has a description.
            for(String permission : permissions) {
                if(descriptions.get(permission) != null) {
                    dialogDescs.add(descriptions.get(permission));
                }
            }
            PermissionDescDialog.get()
                    .addPermissions(dialogDescs)
                    .setPermissionListener(new PermissionDescDialog.onPermissionListener() {
                        @Override
                        public void onSure() {
                            // PermissionX asks for the whole list again, and the given callback
                            // receives its final result.
                            PermissionX.init(activity).permissions(permissions).request(callback);
                        }
                        @Override
                        public void onCancel() {
                            if(callback != null) {
                                // Cancel passes allGranted false with the requested list in both
                                // the granted and the denied positions.
                                callback.onResult(false, permissions, permissions);
                            }
                        }
                    })
                    .show(activity.getSupportFragmentManager());
        }
    }

    /**
     * 判断是否已允许所有要求的权限
     * @param permissions   权限
     */
    public static boolean hasAllPermissions(Context context, List<String> permissions) {
        // Counts granted entries and compares the count with the list size. An empty list gives 0
        // == 0 and counts as fully granted. A duplicated entry counts on both sides, so it doesn't
        // change the result.
        int allRequestPermissionCount = 0; //已授权的权限数

        //计算多少权限已授权
        for(String permission : permissions) {
            if(PermissionUtils.hasSelfPermissions(context, permission)) {
                allRequestPermissionCount ++;
            }
        }
        return permissions.size() == allRequestPermissionCount;
    }

    /**
     * 查找尚未被允许的权限
     * @param permissions   权限
     */
    public static List<String> findMissingPermissions(Context context, List<String> permissions) {
        // Keeps the input order, so a missing permission that appears twice in the input appears
        // twice here.
        List<String> deniedPermission = new ArrayList<>();
        //查找没有授权的权限
        for(String permission : permissions) {
            if(!PermissionUtils.hasSelfPermissions(context, permission)) {
                deniedPermission.add(permission);
            }
        }
        return deniedPermission;
    }

    /**
     * 获取权限的说明
     *
     * @param permission 用户的 Permission
     */
    public static String getPermissionDescription(String permission) {
        // Returns an empty string for a permission with no entry, so callers can join the results
        // without null checks.
        return descriptions.get(permission) == null ? "" : descriptions.get(permission).getDescription();
    }

    /**
     * 拼接多个权限的说明
     *
     * @param permissions 用户的 Permissions
     */
    public static String joinDescriptions(List<String> permissions) {
        StringBuilder builder = new StringBuilder();
        for (String p : permissions) {
            // Each description gets a space on both sides, so neighbours end up two spaces apart,
            // and an empty description still adds two spaces.
            builder.append(" ");
            builder.append(getPermissionDescription(p));
            builder.append(" ");
        }
        return builder.toString();
    }

    /**
     * 构造没有允许的权限描述
     */
    public static String buildRationaleMessage(List<String> permissions) {
        // Example: for [CAMERA, RECORD_AUDIO] the middle line becomes " 拍摄照片和录制视频  进行通话和本地录音 ",
        // placed between the app name followed by "需要您开启" and the closing line.
        return ErliaoApplication.getInstance().getString(R.string.app_name) +"需要您开启\n" + joinDescriptions(permissions) + "\n权限，否则无法正常使用该功能";
    }
}
