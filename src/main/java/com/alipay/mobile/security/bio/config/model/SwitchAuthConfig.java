/*
 * Holds a switch flag string, a message and a return code. The switch counts as on only when the
 * flag equals TRUE ignoring case, so null or any other text means off.
 */
package com.alipay.mobile.security.bio.config.model;

public class SwitchAuthConfig {

    /**
     * "TRUE" (any case) turns the switch on
     */
    private String enableFlag;

    private String message;

    private int returnCode;

    public boolean isEnabled() {
        return "TRUE".equalsIgnoreCase(enableFlag);
    }

    /**
     * This is the only setter, and returnCode has no getter, so the value shows up only in
     * toString.
     */
    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "SwitchAuthCfg{" +
                "enable='" + enableFlag + '\'' +
                ", message='" + message + '\'' +
                ", returnCode=" + returnCode +
                '}';
    }
}
