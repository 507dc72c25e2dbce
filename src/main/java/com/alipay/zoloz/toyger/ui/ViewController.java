/*
 * Interface the dialog logic uses to reach the screen: it reads the current dialog type, retry
 * count, workspace and services, shows dialogs and messages, and reports progress, loading and
 * finish. DialogController calls showDialog, onProgress, onFinish, getDialogType and getWorkspace.
 */
package com.alipay.zoloz.toyger.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import com.alipay.mobile.security.bio.service.IBioService;
import com.alipay.mobile.security.config.Keywords;
import com.alipay.zoloz.toyger.feedback.DialogType;
import com.alipay.zoloz.toyger.workspace.ToygerWorkspace;

public interface ViewController {
    DialogType getDialogType();

    IBioService getBioHandler();

    int getRetryCount();

    Keywords getSecurityCallback();

    ToygerWorkspace getWorkspace();

    boolean isCameraReady();

    void onFinish();

    void onProgress(int count);

    /**
     * Returns the shown Dialog; DialogController keeps it for a later dismiss and passes itself as
     * both button listeners and as the ActionListener.
     */
    Dialog showDialog(DialogType dialogType, String title, String message, String detail, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, boolean cancelable, boolean countdown, ActionListener actionListener);

    void showError(int code, String message);

    void showMessage(int code, String title, String message);

    void setLoading(boolean loading);

    void setVerifying(boolean verifying);
}
