/*
 * Singleton check that loads the SDK's native core library once a chain of gates passes, reporting
 * to a registered CheckListener. execute tests, in order: a stored preResult flag, the caller's
 * flag, the package and whitelist checks from CheckUtils, and whether the installed APK holds
 * libShanYCore.so for a supported ABI. A failed gate returns silently. Only after all gates pass
 * are onStart and then onSuccess(1) or onFailure(0) called. setListener must come before execute
 * for anything to be heard.
 */
package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.chuanglan.shanyan_sdk.ClickTracker;
import com.chuanglan.shanyan_sdk.utils.CheckUtils;
import com.chuanglan.shanyan_sdk.utils.CoreLoader;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SoCheckTask extends CheckTask {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SoCheckTask instance;
    /**
     * One shared listener; setListener replaces it, and null silences notifications.
     */
    private CheckListener listener;

    public static CheckTask getInstance() {
        if (instance == null) {
            synchronized (SoCheckTask.class) {
                if (instance == null) {
                    instance = new SoCheckTask();
                }
            }
        }
        return instance;
    }

    // Looks for the core native library inside the APK for each supported ABI.
    private ZipEntry findSoEntry(ZipFile zipFile) {
        ZipEntry soeEntry = null;
        // ABIs are tried in getAbis order; the first with a lib/<abi>/libShanYCore.so entry wins,
        // otherwise null is returned.
        if (getAbis() != null && getAbis().length > 0) {
            String abis[] = getAbis();

            for (String abi : abis) {
                String ABIPath = "lib/" + abi + "/libShanYCore.so";
                soeEntry = zipFile.getEntry(ABIPath);
                LogUtils.info("NetworkShanYanLogger", " _CUPABI=" + abi);
                if (soeEntry != null) {
                    LogUtils.info("NetworkShanYanLogger", "ExistSoFile_ABI=" + abi);
                    return soeEntry;
                }
            }
        }

        return soeEntry;
    }

    /**
     * A null bl fails unboxing at the !bl check; the outer catch then sends onFailure(0) with no
     * preceding onStart.
     */
    @Override
    public void execute(Context context, Boolean bl) {
        try {
            boolean hasPrefs = PrefsUtil.getBoolean(context, "preResult", false);
            if (hasPrefs) {
                return;
            }
            if (!bl) {
                return;
            }

            boolean checkPackageValue = CheckUtils.checkPackage(context, null);
            if (!checkPackageValue) {
                return;
            }
            boolean isWhiteSDK = CheckUtils.isWhiteSdk(context);
            if (!isWhiteSDK) {
                return;
            }
            boolean ifSoExist = isSoFileExists(context);
            if (!ifSoExist) {
                return;
            }

            // Stored just before onStart, so it marks when native loading began.
            ClickTracker.timestamp = System.currentTimeMillis();

            notifyStart();
            // Throwable is caught, so Errors from loading, or from the listener's onSuccess,
            // become onFailure(0).
            try {
                CoreLoader.load(context);
                notifySuccess(1, "check_success");
            } catch (Throwable t) {
                LogUtils.error("ExceptionShanYanTask", "t==" + t.getMessage());
                notifyFailure(0, "check_failed");
            }
        } catch (Exception e) {
            LogUtils.error("ExceptionShanYanTask", "check_failed==" + e.getMessage());
            notifyFailure(0, "check_failed");
        }
    }

    @Override
    public void setListener(CheckListener listener) {
        this.listener = listener;
    }


    /**
     * Opens the installed APK as a zip; a missing ApplicationInfo or sourceDir, or any exception,
     * yields false.
     */
    public boolean isSoFileExists(Context context) {
        boolean soFileExists = false;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return false;
            }
            String sourceDir = applicationInfo.sourceDir;
            if (sourceDir == null) {
                return false;
            }
            ZipFile zipFile = new ZipFile(sourceDir);
            try {
                ZipEntry soeEntry = findSoEntry(zipFile);
                if (soeEntry != null) {
                    soFileExists = true;
                } else {
                    LogUtils.info("NetworkShanYanLogger", "not_Exist_SoFile");
                }
            } finally {
                // finally releases the APK file handle even when findSoEntry throws.
                zipFile.close();
            }
        } catch (Exception e) {
            LogUtils.error("ExceptionShanYanTask", "isExistSoFile=" + e.getMessage());
        }
        return soFileExists;
    }


    private void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    private void notifyFailure(int code, String message) {
        if (listener != null) {
            listener.onFailure(code, message);
        }
    }

    private void notifySuccess(int code, String message) {
        if (listener != null) {
            listener.onSuccess(code, message);
        }
    }

    /**
     * Before API 21, falls back to the primary then secondary CPU_ABI fields.
     */
    private String[] getAbis() {
        if (Build.VERSION.SDK_INT >= 21) {
            return Build.SUPPORTED_ABIS;
        }
        return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
    }

    /**
     * Hears execute's progress: onStart once all gates pass, then onSuccess(1) or onFailure(0).
     */
    public interface CheckListener {

        void onStart();

        void onFailure(int code, String message);

        void onSuccess(int code, String message);
    }
}
