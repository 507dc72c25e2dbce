/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog), reached under the obfuscated name goto_:
 * not served by the registry. The start-up configuration: app id, channel, the region of the
 * report host, a logger and the switches the caller sets.
 */
package com.bytedance.applog;

public class goto_ {

    private final String appId;
    private final String channel;
    private int uriConfig;
    private ILogger logger;
    private boolean playEnabled = true;
    private boolean abEnabled = true;
    private boolean autoStart;

    public goto_(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    /** The region of the report host (0 = default). */
    public void do__5(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public int getUriConfig() {
        return uriConfig;
    }

    /** The logger the SDK writes its messages to. */
    public void do__6(ILogger logger) {
        this.logger = logger;
    }

    public ILogger getLogger() {
        return logger;
    }

    /** Whether play-time events are reported. */
    public void if__4(boolean enabled) {
        this.playEnabled = enabled;
    }

    public boolean isPlayEnabled() {
        return playEnabled;
    }

    /** Whether A/B test settings are fetched. */
    public void int__4(boolean enabled) {
        this.abEnabled = enabled;
    }

    public boolean isAbEnabled() {
        return abEnabled;
    }

    /** Whether the SDK starts reporting at once on init. */
    public void do__7(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isAutoStart() {
        return autoStart;
    }
}
