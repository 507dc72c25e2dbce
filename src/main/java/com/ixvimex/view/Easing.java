package com.ixvimex.view;

public final class Easing {

    /**
     * Easing cubic ease out method
     *
     * @param time  Current time (in frames or seconds).
     * @param start Starting value.
     * @param end   Change in value.
     * @param total Total animation time (in same units as time above).
     * @return Current position.
     */
    public static float easeOut(float time, float start, float end, float total) {
        // Maps time to the range -1..0. For example, time 5 and total 10 give -0.5, so the result
        // is start + 0.875 * end.
        time = time / total - 1;
        return end * (time * time * time + 1) + start;
    }

    /**
     * Easing cubic ease in out method
     *
     * @param time  Current time (in frames or seconds).
     * @param start Starting value.
     * @param end   Change in value.
     * @param total Total animation time (in same units as time above).
     * @return Current position.
     */
    public static float easeInOut(float time, float start, float end, float total) {
        // Measured in half-durations. Below 1 is the accelerating half. At time = total/2 the else
        // branch gives start + end/2.
        time = time / (total / 2);
        if (time < 1) {
            return end / 2 * time * time * time + start;
        } else {
            time = time - 2;
            return end / 2 * (time * time * time + 2) + start;
        }
    }
}
