/*
 * Holds an intimacy score as a float with a hint text, and formats the score for display.
 */
package com.live.android.erliaorio.bean;

public class IntimacyInfo {

    private float intimacy;

    private String hint;

    public float getIntimacy() {
        return intimacy;
    }

    /**
     * Appends "°c" to Java's float text; e.g. 36.5f gives "36.5°c" and 20f gives "20.0°c".
     */
    public String getIntimacyText() {
        return intimacy + "°c"; //℃
    }

    public void setIntimacy(float intimacy) {
        this.intimacy = intimacy;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
