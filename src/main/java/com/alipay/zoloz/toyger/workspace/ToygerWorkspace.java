/*
 * Holds the state of one capture session, with capture and timer running at the start. The pause
 * methods stop them, retry restarts both and counts the retry, and retryUpload restarts only the
 * timer. sendResult stores the first result, stops everything and calls onResult; after that,
 * retries and further results do nothing. Hints and recorded actions are kept for later reading
 * and never reach the listener.
 */
package com.alipay.zoloz.toyger.workspace;

import com.alipay.mobile.security.bio.config.model.TextConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * State of one face capture session (no camera or algorithm here): whether capture and its timer
 * run, the hint, the user's recorded choices, and the result, which goes to the listener once.
 */
public class ToygerWorkspace implements WorkspaceConfig {

    /**
     * Told of retries and of the session's result.
     */
    public interface Listener {
        /**
         * uploadOnly is true when retryUpload made the call and false for a full retry.
         */
        void onRetry(boolean uploadOnly);

        void onResult(int code, String title);
    }

    /**
     * Session settings.
     */
    public static class Settings {
        /**
         * Defaults to three retries, with login mode off.
         */
        private int maxRetryCount = 3;
        private boolean loginMode = false;

        public int getMaxRetryCount() {
            return maxRetryCount;
        }

        public void setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
        }

        /** Verification for a login: a failure offers another way to log in (result 300). */
        public boolean isLoginMode() {
            return loginMode;
        }

        public void setLoginMode(boolean loginMode) {
            this.loginMode = loginMode;
        }
    }

    private final Settings settings = new Settings();
    /**
     * Each entry joins the action and its hint with '|'.
     */
    private final List<String> actions = new ArrayList<>();
    private TextConfig textConfig;
    private Listener listener;
    private boolean capturing = true;
    private boolean timerRunning = true;
    private boolean confirmed = false;
    private String hint = "";
    private int retryCount = 0;
    /**
     * Stays null until sendResult runs, and being non-null is what marks the session finished.
     */
    private Integer resultCode;
    private String resultTitle;

    public ToygerWorkspace() {
    }

    public ToygerWorkspace(TextConfig textConfig) {
        this.textConfig = textConfig;
    }

    public Settings getSettings() {
        return settings;
    }

    public TextConfig getTextConfig() {
        return textConfig;
    }

    public void setTextConfig(TextConfig textConfig) {
        this.textConfig = textConfig;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void pauseCapture() {
        capturing = false;
    }

    @Override
    public void pauseTimer() {
        timerRunning = false;
    }

    @Override
    public void updateHint(String hint) {
        // A null hint becomes the empty string, so getHint never returns null.
        this.hint = hint == null ? "" : hint;
    }

    @Override
    public void recordAction(String action, String hint) {
        // Example: action "A" with a null hint is stored as "A|".
        actions.add(action + "|" + (hint == null ? "" : hint));
    }

    @Override
    public void retry() {
        // A finished session ignores retries, so the listener hears nothing after its result.
        if (isFinished()) {
            return;
        }
        retryCount++;
        capturing = true;
        timerRunning = true;
        if (listener != null) {
            listener.onRetry(false);
        }
    }

    @Override
    public void retryUpload() {
        if (isFinished()) {
            return;
        }
        // Capture stays as it is and the retry count does not grow; only the timer restarts.
        timerRunning = true;
        if (listener != null) {
            listener.onRetry(true);
        }
    }

    /**
     * Only the first result counts; capture and timer stop.
     */
    @Override
    public void sendResult(int code, String title) {
        if (isFinished()) {
            return;
        }
        // The result is stored before the listener runs, so the listener already sees isFinished
        // as true, and a sendResult made from inside onResult is ignored.
        resultCode = code;
        resultTitle = title;
        capturing = false;
        timerRunning = false;
        if (listener != null) {
            listener.onResult(code, title);
        }
    }

    @Override
    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isCapturing() {
        return capturing;
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    public String getHint() {
        return hint;
    }

    public List<String> getActions() {
        // Returns a copy, so callers cannot change the recorded list.
        return new ArrayList<>(actions);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isFinished() {
        return resultCode != null;
    }

    /** The result code, or -1 before a result. */
    public int getResultCode() {
        return resultCode == null ? -1 : resultCode;
    }

    public String getResultTitle() {
        return resultTitle;
    }
}
