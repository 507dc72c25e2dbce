/*
 * Maps an AlertType, a failure count and optional texts to a DialogInfo that the view can show.
 * resolve reads the max retry count and the login mode from the workspace settings, reached
 * through the ViewController; if any link is null it uses 3 retries and non-login mode. The
 * retryable alerts (face fail, timeout, network error and command fail) each pick one of four
 * dialog types from login mode and last try, and setRetryButtons fills their buttons. Every other
 * alert has fixed texts. No state is kept between calls, so resolve can be called once per alert.
 */
package com.alipay.zoloz.toyger.workspace.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.zoloz.toyger.feedback.DialogType;
import com.alipay.zoloz.toyger.ui.ViewController;
import com.alipay.zoloz.toyger.workspace.ToygerWorkspace;

/**
 * Turns an alert into the dialog to show: its type (by login mode and by whether this is the last
 * allowed attempt), texts, buttons and the result code sent when the user gives up.
 */
public class DialogResolver {
    /**
     * Codes that resolve writes into DialogInfo.errorCode. ALERT_CAMERA_INIT_ERROR writes 200
     * directly and has no constant here.
     */
    public static final int RESULT_NO_CAMERA_PERMISSION = 100;
    public static final int RESULT_NO_FRONT_CAMERA = 101;
    public static final int RESULT_UNSUPPORTED_CPU = 102;
    public static final int RESULT_OS_TOO_LOW = 105;
    public static final int RESULT_SYSTEM_ERROR = 201;
    public static final int RESULT_USER_BACK = 202;
    public static final int RESULT_INTERRUPTED = 204;
    public static final int RESULT_FACE_FAIL = 205;
    public static final int RESULT_OVER_MAX_RETRY = 206;
    public static final int RESULT_TIMEOUT = 207;
    public static final int RESULT_NETWORK_ERROR = 208;
    public static final int RESULT_COMMAND_FAIL = 210;
    public static final int RESULT_NOT_CONFIRMED = 211;

    /**
     * Button texts shared by several cases. In login mode TEXT_OTHER_LOGIN takes the place of
     * TEXT_EXIT as the give-up button.
     */
    private static final String TEXT_RETRY = "再试一次";
    private static final String TEXT_EXIT = "退出";
    private static final String TEXT_OK = "确定";
    private static final String TEXT_OTHER_LOGIN = "其他方式登录";

    /**
     * The dialog to show for one alert.
     */
    public static class DialogInfo {
        /**
         * After resolve no string field is null: an unresolved alert keeps these empty defaults
         * and the invalid type.
         */
        public DialogType dialogType = DialogType.DIALOG_TYPE_INDEX_INVALID;
        public String title = "";
        public String message = "";
        public String detail = "";
        public String positiveText = "";
        public String negativeText = "";
        /**
         * resolve always copies the title into hint, so the two never differ.
         */
        public String hint = "";
        /**
         * Stays 0 unless a case sets it, as for ALERT_NONE.
         */
        public int errorCode;
        /**
         * Set only for ALERT_FACE_FAIL and ALERT_TIMEOUT.
         */
        public boolean countdown;
    }

    private final ViewController viewController;
    private final Context context;

    public DialogResolver(ViewController viewController, Context context) {
        this.viewController = viewController;
        this.context = context;
    }

    /**
     * Goes from the ViewController to the workspace to its settings and returns null when either
     * link is missing, so resolve falls back to its defaults.
     */
    private ToygerWorkspace.Settings settings() {
        ToygerWorkspace workspace = viewController == null ? null : viewController.getWorkspace();
        return workspace == null ? null : workspace.getSettings();
    }

    /**
     * @param failCount failures already shown; with failCount + 1 reaching the max retry count
     *                  the dialog offers no retry
     * @param title     the alert's code, shown as the detail
     * @param message   the message, replacing the default one when not empty
     */
    public DialogInfo resolve(AlertType alertType, int failCount, String title, String message) {
        ToygerWorkspace.Settings settings = settings();
        int maxRetry = settings == null ? 3 : settings.getMaxRetryCount();
        boolean login = settings != null && settings.isLoginMode();
        // lastTry counts the failure now being shown. With maxRetry 3, failCount 0 and 1 give
        // false, and failCount 2 gives 2 + 1 >= 3, so the third failure offers no retry. A
        // maxRetry of 0 or less makes every call a last try.
        boolean lastTry = failCount + 1 >= maxRetry;

        DialogInfo info = new DialogInfo();
        // The title argument goes into detail, not into info.title, which each case sets on its
        // own.
        info.detail = title == null ? "" : title;
        String defaultMessage = "";
        // A null alert becomes ALERT_NONE first, because switching on a null enum would throw
        // NullPointerException.
        switch (alertType == null ? AlertType.ALERT_NONE : alertType) {
            // Exit confirmation: the positive button exits with RESULT_USER_BACK and the negative
            // one continues. There is no default message.
            case ALERT_BACK:
                info.dialogType = DialogType.DIALOG_TYPE_INDEX_EXIT_FACE;
                info.title = "确定退出验证？";
                info.positiveText = TEXT_EXIT;
                info.negativeText = "继续验证";
                info.errorCode = RESULT_USER_BACK;
                break;
            case ALERT_FACE_FAIL:
                info.title = "验证未通过";
                defaultMessage = "请正对手机，保持光线充足";
                info.errorCode = RESULT_FACE_FAIL;
                info.countdown = true;
                // Example: in login mode with failCount 2 and maxRetry 3 this picks
                // FACE_FAIL_LOGIN_MAX_RETRY, and setRetryButtons leaves only the other-login
                // button.
                if (login) {
                    info.dialogType = lastTry ? DialogType.DIALOG_TYPE_INDEX_FACE_FAIL_LOGIN_MAX_RETRY
                            : DialogType.DIALOG_TYPE_INDEX_FACE_FAIL_LOGIN;
                } else {
                    info.dialogType = lastTry ? DialogType.DIALOG_TYPE_INDEX_FACE_FAIL_MAX_RETRY
                            : DialogType.DIALOG_TYPE_INDEX_FACE_FAIL;
                }
                setRetryButtons(info, lastTry, login);
                break;
            // This case ignores login mode and lastTry and offers only the OK button.
            case ALERT_FACE_FAIL_NO_RETRY:
                info.dialogType = DialogType.DIALOG_TYPE_INDEX_FACE_FAIL_NO_RETRY;
                info.title = "验证未通过";
                info.positiveText = TEXT_OK;
                info.errorCode = RESULT_FACE_FAIL;
                break;
            case ALERT_FACE_FAIL_OVER_MAX_TIME:
                // Always a MAX_RETRY type, whatever failCount is, with a single give-up button
                // chosen by login mode.
                info.dialogType = login ? DialogType.DIALOG_TYPE_INDEX_FACE_FAIL_LOGIN_MAX_RETRY
                        : DialogType.DIALOG_TYPE_INDEX_FACE_FAIL_MAX_RETRY;
                info.title = "验证次数过多";
                info.positiveText = login ? TEXT_OTHER_LOGIN : TEXT_OK;
                info.errorCode = RESULT_OVER_MAX_RETRY;
                break;
            case ALERT_TIMEOUT:
                info.title = "验证超时";
                defaultMessage = "请在规定时间内完成验证";
                info.errorCode = RESULT_TIMEOUT;
                info.countdown = true;
                if (login) {
                    info.dialogType = lastTry ? DialogType.DIALOG_TYPE_INDEX_TIMEOUT_LOGIN_MAX_RETRY
                            : DialogType.DIALOG_TYPE_INDEX_TIMEOUT_LOGIN;
                } else {
                    info.dialogType = lastTry ? DialogType.DIALOG_TYPE_INDEX_TIMEOUT_MAX_RETRY
                            : DialogType.DIALOG_TYPE_INDEX_TIMEOUT;
                }
                setRetryButtons(info, lastTry, login);
                break;
            // Network and command failures use the same four-way choice as timeout but set no
            // countdown.
            case ALERT_REMOTE_NETWORK_ERROR:
                info.title = "网络不给力";
                defaultMessage = "请检查网络后重试";
                info.errorCode = RESULT_NETWORK_ERROR;
                if (login) {
                    info.dialogType = lastTry ? DialogType.DIALOG_TYPE_INDEX_REMOTE_NETWORK_ERROR_LOGIN_MAX_RETRY
                            : DialogType.DIALOG_TYPE_INDEX_REMOTE_NETWORK_ERROR_LOGIN;
                } else {
                    info.dialogType = lastTry ? DialogType.DIALOG_TYPE_INDEX_REMOTE_NETWORK_ERROR_MAX_RETRY
                            : DialogType.DIALOG_TYPE_INDEX_REMOTE_NETWORK_ERROR;
                }
                setRetryButtons(info, lastTry, login);
                break;
            case ALERT_REMOTE_COMMAND_FAIL:
                info.title = "验证失败";
                defaultMessage = "服务繁忙，请稍后重试";
                info.errorCode = RESULT_COMMAND_FAIL;
                if (login) {
                    info.dialogType = lastTry ? DialogType.DIALOG_TYPE_INDEX_REMOTE_COMMAND_FAIL_LOGIN_MAX_RETRY
                            : DialogType.DIALOG_TYPE_INDEX_REMOTE_COMMAND_FAIL_LOGIN;
                } else {
                    info.dialogType = lastTry ? DialogType.DIALOG_TYPE_INDEX_REMOTE_COMMAND_FAIL_MAX_RETRY
                            : DialogType.DIALOG_TYPE_INDEX_REMOTE_COMMAND_FAIL;
                }
                setRetryButtons(info, lastTry, login);
                break;
            // Device and system problems offer a single OK button and cannot be retried.
            case ALERT_NO_FRONT_CAMERA:
                info.dialogType = DialogType.DIALOG_TYPE_INDEX_NO_FRONT_CAMERA;
                info.title = "未找到前置摄像头";
                info.positiveText = TEXT_OK;
                info.errorCode = RESULT_NO_FRONT_CAMERA;
                break;
            case ALERT_NO_PERMISSION_OF_CAMERA:
                info.dialogType = DialogType.DIALOG_TYPE_INDEX_NO_PERMISSION_OF_CAMERA;
                info.title = "无法使用摄像头";
                defaultMessage = "请在设置中允许使用摄像头";
                info.positiveText = TEXT_OK;
                info.errorCode = RESULT_NO_CAMERA_PERMISSION;
                break;
            case ALERT_CAMERA_INIT_ERROR:
                info.dialogType = DialogType.DIALOG_TYPE_INDEX_CAMERA_INIT_ERROR;
                info.title = "摄像头打开失败";
                info.positiveText = TEXT_OK;
                info.errorCode = 200;
                break;
            case ALERT_ANDROID_VERSION_LOW:
                info.dialogType = DialogType.DIALOG_TYPE_INDEX_ANDROID_VERSION_LOW;
                info.title = "系统版本过低";
                info.positiveText = TEXT_OK;
                info.errorCode = RESULT_OS_TOO_LOW;
                break;
            case ALERT_UNSUPPORTED_CPU:
                info.dialogType = DialogType.DIALOG_TYPE_INDEX_UNSUPPORTED_CPU;
                info.title = "设备不支持人脸验证";
                info.positiveText = TEXT_OK;
                info.errorCode = RESULT_UNSUPPORTED_CPU;
                break;
            case ALERT_SYSTEM_ERROR:
                info.dialogType = DialogType.DIALOG_TYPE_INDEX_SYSTEM_ERROR;
                info.title = "系统异常";
                info.positiveText = TEXT_OK;
                info.errorCode = RESULT_SYSTEM_ERROR;
                break;
            // The button order is reversed here: the positive button continues and the negative
            // one exits with RESULT_INTERRUPTED.
            case ALERT_INTERRUPT_RESUME:
                info.dialogType = DialogType.DIALOG_TYPE_INDEX_INTERRUPT_RESUME;
                info.title = "验证被中断";
                info.positiveText = "继续验证";
                info.negativeText = TEXT_EXIT;
                info.errorCode = RESULT_INTERRUPTED;
                break;
            // The positive button agrees and starts; the negative one declines, which carries
            // RESULT_NOT_CONFIRMED.
            case ALERT_FIRST_LOGIN:
                info.dialogType = DialogType.DIALOG_TYPE_INDEX_FIRST_LOGIN;
                info.title = "开启刷脸验证";
                info.positiveText = "同意并开始";
                info.negativeText = "暂不开启";
                info.errorCode = RESULT_NOT_CONFIRMED;
                break;
            // No alert: every DialogInfo default stays in place.
            case ALERT_NONE:
            default:
                break;
        }
        // A non-empty caller message wins over the case default. Cases with no default leave the
        // message empty unless the caller supplies one.
        info.message = !TextUtils.isEmpty(message) ? message : defaultMessage;
        // For ALERT_NONE the title is empty, so the hint is empty too.
        info.hint = info.title;
        return info;
    }

    /**
     * Retry and give-up buttons; on the last try only the give-up button is left.
     */
    private static void setRetryButtons(DialogInfo info, boolean lastTry, boolean login) {
        // On the last try the give-up text moves into the positive slot, so the main button is
        // never blank. Example: non-login mode and not the last try give TEXT_RETRY with
        // TEXT_EXIT.
        String giveUp = login ? TEXT_OTHER_LOGIN : TEXT_EXIT;
        if (lastTry) {
            info.positiveText = giveUp;
            info.negativeText = "";
        } else {
            info.positiveText = TEXT_RETRY;
            info.negativeText = giveUp;
        }
    }

    /**
     * Returns the context passed to the constructor; resolve itself never reads it.
     */
    public Context getContext() {
        return context;
    }
}
