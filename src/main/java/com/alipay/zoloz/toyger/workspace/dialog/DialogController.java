/*
 * Drives the error and retry dialogs of a face session. DialogResolver turns each alert into
 * texts, a dialog type and an error code, the dialog is shown through the ViewController, and the
 * user's choice becomes a retry, an upload retry or a final result on the WorkspaceConfig.
 * handleAction sets busy and dispatchDialogAction clears it, so only one dialog is handled at a
 * time and alerts that arrive in between are dropped. failCount grows with each shown dialog
 * except network errors, and once it reaches the max retry count, later alerts become the
 * over-max-retry alert.
 */
package com.alipay.zoloz.toyger.workspace.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.security.bio.constants.BioAlertCodes;
import com.alipay.zoloz.toyger.feedback.DialogType;
import com.alipay.zoloz.toyger.ui.ActionListener;
import com.alipay.zoloz.toyger.ui.ViewController;
import com.alipay.zoloz.toyger.workspace.WorkspaceConfig;

public class DialogController implements DialogInterface.OnClickListener, View.OnClickListener, ActionListener {
    /**
     * Error code from the last resolved dialog; it is sent by the result cases that don't use a
     * fixed code.
     */
    private int errorCode;
    private DialogResolver dialogHelper;
    private String errorMessage;
    /**
     * Replaced by CODE_OVER_MAX_RETRY at the retry limit; every sendResult call below passes it.
     */
    private String errorTitle;
    /**
     * Hint from the resolver, shown through updateHint and passed with each recordAction.
     */
    private String hintText;
    /**
     * Dialog currently shown, or null; kept so that dismissDialog can close it.
     */
    private Dialog currentDialog = null;
    /**
     * True from handleAction until dispatchDialogAction finishes; while it is set, new alerts are
     * ignored.
     */
    private boolean busy = false;
    private boolean cancelled = false;
    /**
     * Number of counted dialogs shown; this class never resets it.
     */
    private int failCount = 0;
    /**
     * Holds the resolver's negativeText despite its name; the max-retry cases branch on whether it
     * is empty.
     */
    private String primaryText = null;
    /**
     * Holds the resolver's positiveText, which is recorded when the positive choice is taken.
     */
    private String resultCode = null;
    private WorkspaceConfig workspace = null;
    private ViewController view = null;

    public DialogController(Context context, WorkspaceConfig workspaceConfig, ViewController viewController) {
        this.workspace = workspaceConfig;
        this.view = viewController;
        this.dialogHelper = new DialogResolver(viewController, context);
    }

    /**
     * Resolves with the current failCount and an empty title and message, and returns only the
     * error code without changing this controller's fields.
     */
    public int resolveIndex(AlertType alertType) {
        return this.dialogHelper.resolve(alertType, this.failCount, "", "").errorCode;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Same as handleAction with an empty debug message.
     */
    public void showAlert(AlertType errCode, String errorTitle) {
        handleAction(errCode, errorTitle, "");
    }

    public void handleAction(AlertType alertCode, String title, String debugMsg) {
        // An alert that arrives while a dialog is pending is dropped, not queued.
        if (this.cancelled || this.busy) {
            return;
        }
        this.errorTitle = title;
        this.errorMessage = debugMsg;
        // Capture and the timer are paused before any dialog appears.
        this.workspace.pauseCapture();
        this.workspace.pauseTimer();
        this.busy = true;
        AlertType resolvedAlert = alertCode;
        // Checked before counting: with a max of 3 and no network errors, the first three dialogs
        // see failCount 0, 1 and 2, and the fourth alert of any kind, back included, becomes the
        // over-max-retry alert.
        if (this.failCount >= this.view.getWorkspace().getSettings().getMaxRetryCount()) {
            resolvedAlert = AlertType.ALERT_FACE_FAIL_OVER_MAX_TIME;
            this.errorTitle = BioAlertCodes.CODE_OVER_MAX_RETRY;
            this.errorMessage = BioAlertCodes.getMessage(this.errorTitle);
        }
        DialogResolver.DialogInfo dialogInfo = this.dialogHelper.resolve(resolvedAlert, this.failCount, this.errorTitle, this.errorMessage);
        // The texts are cached because the button callbacks arrive later and dispatchDialogAction
        // needs them.
        this.resultCode = dialogInfo.positiveText;
        this.primaryText = dialogInfo.negativeText;
        this.hintText = dialogInfo.hint;
        this.errorCode = dialogInfo.errorCode;
        // The hint updates even when no dialog is shown.
        this.workspace.updateHint(this.hintText);
        if (dialogInfo.dialogType != DialogType.DIALOG_TYPE_INDEX_INVALID) {
            // This controller receives both button clicks and the countdown action.
            this.currentDialog = this.view.showDialog(dialogInfo.dialogType, dialogInfo.title, dialogInfo.message, dialogInfo.detail, dialogInfo.positiveText, this, dialogInfo.negativeText, this, true, dialogInfo.countdown, this);
            // Network errors do not count as failed attempts
            if (resolvedAlert != AlertType.ALERT_REMOTE_NETWORK_ERROR) {
                // Counted only after the dialog is shown, so the limit check above sees the count
                // from before this alert.
                this.failCount++;
                this.view.onProgress(this.failCount);
            }
        }
    }

    /**
     * A view click raises ALERT_BACK through handleAction, so it is ignored while a dialog is
     * pending or after cancellation.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        showAlert(AlertType.ALERT_BACK, BioAlertCodes.CODE_USER_BACK);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The type comes from the view, not from the last resolved dialog info.
        DialogType type = this.view.getDialogType();
        switch (which) {
            // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; the neutral
            // button and any other value do nothing, and the dialog stays open.
            case -2:
                dispatchDialogAction(type, false);
                return;
            case -1:
                dispatchDialogAction(type, true);
                return;
            default:
                return;
        }
    }

    @Override // com.alipay.zoloz.toyger.ui.ActionListener
    public void onAction() {
        // Countdown expiry; the COUNT_TIMEOUT case ignores the flag.
        dispatchDialogAction(DialogType.DIALOG_TYPE_COUNT_TIMEOUT, false);
    }

    public boolean isBusy() {
        return this.busy;
    }

    /**
     * flag is true for the positive button. The dialog is dismissed first and busy is cleared
     * last, so a new alert can start only after the workspace calls below have run; a type with no
     * case only dismisses and clears busy.
     */
    protected void dispatchDialogAction(DialogType dialogType, boolean flag) {
        dismissDialog();
        switch (dialogType) {
            // Positive re-uploads through retryUpload instead of retry; negative ends with the
            // resolved error code.
            case DIALOG_TYPE_INDEX_REMOTE_NETWORK_ERROR:
                if (flag) {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    this.workspace.retryUpload();
                    break;
                } else {
                    this.workspace.recordAction(this.primaryText, this.hintText);
                    this.workspace.sendResult(this.errorCode, this.errorTitle);
                    break;
                }
            case DIALOG_TYPE_INDEX_REMOTE_COMMAND_FAIL:
                if (flag) {
                    // Here retry runs before recordAction, the reverse of the other retry cases.
                    this.workspace.retry();
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    break;
                } else {
                    this.workspace.recordAction(this.primaryText, this.hintText);
                    this.workspace.sendResult(this.errorCode, this.errorTitle);
                    break;
                }
            // The login variants end with the fixed code 300 rather than errorCode.
            case DIALOG_TYPE_INDEX_REMOTE_COMMAND_FAIL_LOGIN:
                if (!flag) {
                    this.workspace.recordAction(this.primaryText, this.hintText);
                    this.workspace.sendResult(300, this.errorTitle);
                    break;
                } else {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    this.workspace.retry();
                    break;
                }
            case DIALOG_TYPE_INDEX_REMOTE_COMMAND_FAIL_MAX_RETRY:
                // With an empty negative text, both buttons record the positive text and send
                // errorCode. Otherwise flag true records resultCode and sends 300, and flag false
                // records primaryText and sends errorCode.
                if (TextUtils.isEmpty(this.primaryText)) {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    this.workspace.sendResult(this.errorCode, this.errorTitle);
                    break;
                } else {
                    this.workspace.recordAction(flag ? this.resultCode : this.primaryText, this.hintText);
                    this.workspace.sendResult(!flag ? this.errorCode : 300, this.errorTitle);
                    break;
                }
            case DIALOG_TYPE_INDEX_REMOTE_COMMAND_FAIL_LOGIN_MAX_RETRY:
                this.workspace.recordAction(this.resultCode, this.hintText);
                this.workspace.sendResult(300, this.errorTitle);
                break;
            case DIALOG_TYPE_INDEX_REMOTE_NETWORK_ERROR_LOGIN:
                if (flag) {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    this.workspace.retry();
                    break;
                } else {
                    this.workspace.recordAction(this.primaryText, this.hintText);
                    this.workspace.sendResult(300, this.errorTitle);
                    break;
                }
            // Ends with the fixed code 209 whichever button is pressed.
            case DIALOG_TYPE_INDEX_REMOTE_NETWORK_ERROR_MAX_RETRY:
                this.workspace.recordAction(this.resultCode, this.hintText);
                this.workspace.sendResult(209, this.errorTitle);
                break;
            case DIALOG_TYPE_INDEX_REMOTE_NETWORK_ERROR_LOGIN_MAX_RETRY:
                this.workspace.recordAction(this.resultCode, this.hintText);
                this.workspace.sendResult(300, this.errorTitle);
                break;
            case DIALOG_TYPE_INDEX_FIRST_LOGIN:
                if (flag) {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    // Positive marks the session confirmed before retrying.
                    this.workspace.setConfirmed(true);
                    this.workspace.retry();
                    break;
                } else {
                    this.workspace.recordAction(this.primaryText, this.hintText);
                    this.workspace.sendResult(this.errorCode, this.errorTitle);
                    break;
                }
            // Sends errorCode without recording an action, whatever the button.
            case DIALOG_TYPE_INDEX_NO_FRONT_CAMERA:
                this.workspace.sendResult(this.errorCode, this.errorTitle);
                break;
            case DIALOG_TYPE_INDEX_FACE_FAIL:
                if (flag) {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    this.workspace.retry();
                    break;
                } else {
                    this.workspace.recordAction(this.primaryText, this.hintText);
                    this.workspace.sendResult(this.errorCode, this.errorTitle);
                    break;
                }
            case DIALOG_TYPE_INDEX_FACE_FAIL_MAX_RETRY:
                this.workspace.recordAction(this.resultCode, this.hintText);
                this.workspace.sendResult(this.errorCode, this.errorTitle);
                break;
            // Same empty-text rule as the remote max-retry case above.
            case DIALOG_TYPE_INDEX_FACE_FAIL_NO_RETRY:
                if (TextUtils.isEmpty(this.primaryText)) {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    this.workspace.sendResult(this.errorCode, this.errorTitle);
                    break;
                } else {
                    this.workspace.recordAction(flag ? this.resultCode : this.primaryText, this.hintText);
                    this.workspace.sendResult(!flag ? this.errorCode : 300, this.errorTitle);
                    break;
                }
            case DIALOG_TYPE_INDEX_INTERRUPT_RESUME:
                if (flag) {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    this.workspace.retry();
                    break;
                } else {
                    // Negative sends the result without recording an action.
                    this.workspace.sendResult(this.errorCode, this.errorTitle);
                    break;
                }
            case DIALOG_TYPE_INDEX_FACE_FAIL_LOGIN:
                if (flag) {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    this.workspace.retry();
                    break;
                } else {
                    this.workspace.recordAction(this.primaryText, this.hintText);
                    this.workspace.sendResult(300, this.errorTitle);
                    break;
                }
            case DIALOG_TYPE_INDEX_FACE_FAIL_LOGIN_MAX_RETRY:
                this.workspace.recordAction(this.resultCode, this.hintText);
                this.workspace.sendResult(300, this.errorTitle);
                break;
            case DIALOG_TYPE_INDEX_NO_PERMISSION_OF_CAMERA:
                // The view is finished before the result is sent.
                this.view.onFinish();
                this.workspace.sendResult(this.errorCode, this.errorTitle);
                break;
            case DIALOG_TYPE_INDEX_TIMEOUT:
                if (flag) {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    this.workspace.retry();
                    break;
                } else {
                    this.workspace.recordAction(this.primaryText, this.hintText);
                    this.workspace.sendResult(this.errorCode, this.errorTitle);
                    break;
                }
            // Ends with the fixed code 209, like the network max-retry case.
            case DIALOG_TYPE_INDEX_TIMEOUT_MAX_RETRY:
                this.workspace.recordAction(this.resultCode, this.hintText);
                this.workspace.sendResult(209, this.errorTitle);
                break;
            // These types only send errorCode, with no recorded action.
            case DIALOG_TYPE_INDEX_SYSTEM_ERROR:
                this.workspace.sendResult(this.errorCode, this.errorTitle);
                break;
            case DIALOG_TYPE_INDEX_UNSUPPORTED_CPU:
                this.workspace.sendResult(this.errorCode, this.errorTitle);
                break;
            case DIALOG_TYPE_INDEX_TIMEOUT_LOGIN:
                if (flag) {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    this.workspace.retry();
                    break;
                } else {
                    this.workspace.recordAction(this.primaryText, this.hintText);
                    this.workspace.sendResult(300, this.errorTitle);
                    break;
                }
            case DIALOG_TYPE_INDEX_TIMEOUT_LOGIN_MAX_RETRY:
                this.workspace.recordAction(this.resultCode, this.hintText);
                this.workspace.sendResult(300, this.errorTitle);
                break;
            case DIALOG_TYPE_INDEX_ANDROID_VERSION_LOW:
                // Fixed code 105, with no recorded action.
                this.workspace.sendResult(105, this.errorTitle);
                break;
            // The buttons are inverted here: positive ends the session with errorCode, and
            // negative retries.
            case DIALOG_TYPE_INDEX_EXIT_FACE:
                if (flag) {
                    this.workspace.recordAction(this.resultCode, this.hintText);
                    this.workspace.sendResult(this.errorCode, this.errorTitle);
                    break;
                } else {
                    this.workspace.recordAction(this.primaryText, this.hintText);
                    this.workspace.retry();
                    break;
                }
            case DIALOG_TYPE_COUNT_TIMEOUT:
                if (BioAlertCodes.CODE_KEEP_PRIMARY != this.errorTitle && BioAlertCodes.CODE_KEEP_SECONDARY != this.errorTitle) {
                    String defaultCode = BioAlertCodes.CODE_DEFAULT;
                    String title = this.errorTitle;
                }
                // Records the literal "timeout" instead of a button text and sends 203.
                this.workspace.recordAction("timeout", this.hintText);
                this.workspace.sendResult(203, this.errorTitle);
                break;
            case DIALOG_TYPE_INDEX_CAMERA_INIT_ERROR:
                if (BioAlertCodes.CODE_KEEP_PRIMARY != this.errorTitle && BioAlertCodes.CODE_KEEP_SECONDARY != this.errorTitle) {
                    String defaultCode = BioAlertCodes.CODE_DEFAULT;
                    String title = this.errorTitle;
                }
                // Sends 200 without recording an action.
                this.workspace.sendResult(200, this.errorTitle);
                break;
        }
        // Cleared after every case, which opens handleAction to new alerts again.
        this.busy = false;
    }

    public void dismissDialog() {
        // The null check makes repeated calls harmless, and clearing the reference keeps a
        // dismissed dialog from being dismissed again.
        if (this.currentDialog != null) {
            this.currentDialog.dismiss();
            this.currentDialog = null;
        }
    }
}
