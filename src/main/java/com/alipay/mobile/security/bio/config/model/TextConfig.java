/*
 * Holds one public string per capture hint and no logic. Every field starts null until someone
 * assigns it, so each reader must cope with a missing entry.
 */
package com.alipay.mobile.security.bio.config.model;

/**
 * Hint texts configured for face capture; an empty or null entry keeps the built-in text.
 */
public class TextConfig {
    public String topText;
    public String noFaceText;
    public String distanceFarText;
    public String distanceCloseText;
    public String notInCenterText;
    public String badPitchText;
    public String badYawText;
    public String movingText;
    public String badBrightnessText;
    public String badQualityText;
    public String badEyeOpennessText;
    public String blinkOpennessText;
    public String blurText;
}
