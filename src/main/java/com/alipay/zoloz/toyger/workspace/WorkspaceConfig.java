/*
 * Callbacks that a capture dialog flow calls on its workspace. They pause capture and the timer,
 * change the hint, log the chosen button, retry or upload again, and end the session with a result
 * code.
 */
package com.alipay.zoloz.toyger.workspace;

/**
 * What the dialog flow drives in a capture session: pausing, retrying and the final result.
 */
public interface WorkspaceConfig {
    void pauseCapture();

    void pauseTimer();

    /** Text shown as the capture hint. */
    void updateHint(String hint);

    /** Records which button the user chose while the hint was shown. */
    void recordAction(String action, String hint);

    /** Starts capture again from the beginning. */
    void retry();

    /** Sends the last capture again. */
    void retryUpload();

    /** Ends the session with the code and its title. */
    void sendResult(int code, String title);

    void setConfirmed(boolean confirmed);
}
