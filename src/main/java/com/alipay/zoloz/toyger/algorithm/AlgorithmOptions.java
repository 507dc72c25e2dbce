/*
 * Immutable set of option values, each fixed in the constructor.
 */
package com.alipay.zoloz.toyger.algorithm;

/**
 * Liveness modes ('#'-joined) and the pose limits handed to the face algorithm.
 */
public class AlgorithmOptions {
    public final String livenessModes;
    public final float landmarks;
    public final float rollMax;
    public final float pitchMin;
    public final float pitchMax;
    public final float gazeMin;
    public final boolean debug;

    public AlgorithmOptions(String livenessModes, float landmarks, float rollMax, float pitchMin,
                            float pitchMax, float gazeMin, boolean debug) {
        this.livenessModes = livenessModes;
        this.landmarks = landmarks;
        this.rollMax = rollMax;
        this.pitchMin = pitchMin;
        this.pitchMax = pitchMax;
        this.gazeMin = gazeMin;
        this.debug = debug;
    }

    /**
     * The modes split back out of the joined string; empty when there are none.
     */
    public String[] getLivenessModes() {
        // Example: "A#B" gives {"A", "B"}. split drops trailing empty pieces, so "A#" gives {"A"},
        // while a leading "#" leaves an empty first entry.
        return livenessModes == null || livenessModes.length() == 0 ? new String[0] : livenessModes.split("#");
    }
}
