/*
 * Holds face-algorithm thresholds and liveness settings and turns them into an AlgorithmBundle for
 * the algorithm layer. Defaults come from field initializers and the constructor, and fastjson can
 * overwrite them from a JSON string. parseConfig is the JSON entry point and puts a zero
 * retryCount or scoreMin back to its default. buildParams reads the public fields at call time, so
 * changes made after parsing are carried into the bundle.
 */
package com.alipay.zoloz.toyger.model2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.ToygerLog;
import com.alipay.zoloz.toyger.algorithm.AlgorithmBundle;
import com.alipay.zoloz.toyger.algorithm.AlgorithmFlags;
import com.alipay.zoloz.toyger.algorithm.AlgorithmOptions;
import com.alipay.zoloz.toyger.algorithm.AlgorithmParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlgorithmConfig extends com.alipay.zoloz.toyger.BaseConfig {

    /**
     * Mode names in order; each constructor branch adds exactly one, and buildParams joins them
     * into one '#'-separated string.
     */
    public List<String> livenessModes;
    /**
     * Per-mode float lists keyed by mode name; buildParams does not read them.
     */
    public Map<String, List<Float>> livenessParams;
    public String modeName;
    public boolean enabled;
    public float zoomLimit = 2.0f;
    public float eyeOpenThreshold = 0.2f;
    public float mouthOpenThreshold = 0.25f;
    public float headPitchLimit = 0.2f;
    public float yawMin = -0.2f;
    public float yawMax = 0.2f;
    public float rollMin = -0.2f;
    public float blinkRatio = 0.15f;
    public float maxDistance = 1.0f;
    public float gazeThreshold = 0.25f;
    public float sharpnessMin = 0.9f;
    public float lightingMin = 0.3f;
    /**
     * Has no initializer, so it stays 0 unless the vending branch or the JSON sets it; it is
     * passed to AlgorithmOptions.
     */
    public float landmarks;
    public float occlusionLimit = 0.18f;
    public float motionLimit = 0.45f;
    /**
     * The fields from here down get their defaults in the constructor instead of an initializer.
     */
    public float pitchMin;
    public float rollMax;
    public float pitchMax;
    public float gazeMin;
    public float timeoutSeconds;
    public float qualityMin;
    public int retryCount;
    public float scoreMin;

    /**
     * Falls back to a default-built instance when parsing returns null. A retryCount of 0 or a
     * scoreMin of 0.0, for example from an explicit 0 in the JSON, is replaced by 2 or 0.5, so
     * neither can end up zero.
     */
    public static AlgorithmConfig parseConfig(String jsonStr) {
        AlgorithmConfig config = JSON.parseObject(jsonStr, AlgorithmConfig.class);
        if (config == null) {
            config = new AlgorithmConfig();
            ToygerLog.warn("TOYGER", "fail to parse algorithm config, load default config");
        }
        if (config.retryCount == 0) {
            config.retryCount = 2;
        }
        if (config.scoreMin == 0.0f) {
            config.scoreMin = 0.5f;
        }
        return config;
    }

    public AlgorithmConfig() {
        pitchMin = 0.0f;
        rollMax = 0.0f;
        pitchMax = 0.0f;
        gazeMin = 0.0f;
        timeoutSeconds = 20.0f;
        qualityMin = 0.8f;
        retryCount = 2;
        scoreMin = 0.5f;
        livenessModes = new ArrayList<>();
        livenessParams = new HashMap<>();
        modeName = "";
        enabled = false;

        // Each flag compares two fixed literals, so only isJrcloud is true and the third branch
        // runs: it adds NoLiveness with a single 0.0 parameter and leaves the defaults set above.
        boolean isWallet = TextUtils.equals("wallet", "jrcloud");
        boolean isVending = TextUtils.equals("vending", "jrcloud");
        boolean isJrcloud = TextUtils.equals("jrcloud", "jrcloud");
        boolean isSudiyi = TextUtils.equals("sudiyi", "jrcloud");

        ArrayList<Float> zeroFloats;

        if (isWallet) {
            livenessModes.add("NoLiveness");
            zeroFloats = new ArrayList<>();
            zeroFloats.add(0.0f);
            zoomLimit = 2.0f;
            mouthOpenThreshold = 0.2f;
            headPitchLimit = 0.2f;
            yawMax = 0.2f;
            blinkRatio = 0.15f;
            maxDistance = 1.0f;
            yawMin = -0.2f;
            gazeThreshold = 0.25f;
            sharpnessMin = 0.9f;
            lightingMin = 0.3f;
            rollMin = -0.2f;
            occlusionLimit = 0.18f;
            motionLimit = 0.45f;
            timeoutSeconds = 20.0f;
            livenessParams.put("NoLiveness", zeroFloats);
        } else if (isVending) {
            livenessModes.add("BatLiveness");
            landmarks = 0.5f;
            zoomLimit = 1.0f;
            blinkRatio = 1.0f;
            gazeThreshold = 0.3f;
            lightingMin = 0.0f;
            occlusionLimit = 0.0f;
            motionLimit = 1.0f;
            scoreMin = 0.5f;
            retryCount = 2;
            modeName = "";
        } else if (isJrcloud) {
            livenessModes.add("NoLiveness");
            zeroFloats = new ArrayList<>();
            zeroFloats.add(0.0f);
            livenessParams.put("NoLiveness", zeroFloats);
        } else if (isSudiyi) {
            livenessModes.add("NoLiveness");
            zeroFloats = new ArrayList<>();
            zeroFloats.add(0.0f);
            livenessParams.put("NoLiveness", zeroFloats);
        } else {
            livenessModes.add("NoLiveness");
            zeroFloats = new ArrayList<>();
            zeroFloats.add(0.0f);
            livenessParams.put("NoLiveness", zeroFloats);
        }
    }

    public AlgorithmBundle buildParams() {
        float mouthThresh = mouthOpenThreshold;
        // The arguments are positional, so their order must match the AlgorithmParams constructor
        // exactly; swapping two floats still compiles.
        AlgorithmParams params = new AlgorithmParams(
            lightingMin,
            gazeThreshold,
            sharpnessMin,
            headPitchLimit,
            yawMax,
            blinkRatio,
            maxDistance,
            timeoutSeconds,
            zoomLimit,
            occlusionLimit,
            motionLimit,
            eyeOpenThreshold,
            mouthThresh,
            qualityMin,
            yawMin,
            rollMin,
            scoreMin,
            retryCount
        );

        // Liveness modes are joined with '#'
        String livenessModesStr = "";
        List<String> modes = livenessModes;
        if (modes != null) {
            // For modes [NoLiveness, BatLiveness] the loop yields "NoLiveness#BatLiveness"; a null
            // or empty list leaves the string empty.
            for (int i = 0; i < livenessModes.size(); i++) {
                livenessModesStr = livenessModesStr.length() > 0 ? livenessModesStr.concat("#").concat(livenessModes.get(i)) : livenessModes.get(i);
            }
        }

        AlgorithmOptions options = new AlgorithmOptions(
            livenessModesStr,
            landmarks,
            rollMax,
            pitchMin,
            pitchMax,
            gazeMin,
            false
        );

        AlgorithmBundle bundle = new AlgorithmBundle();
        bundle.params = params;
        bundle.options = options;
        // A new flags object is made on each call, and only its enabled field is set here.
        bundle.flags = new AlgorithmFlags();
        bundle.flags.enabled = enabled;
        return bundle;
    }
}
