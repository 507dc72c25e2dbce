/*
 * Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk): not served by the registry.
 * The look of the carrier's login page, as the caller sets it; kept, not drawn (no carrier page
 * opens here).
 */
package com.cmic.sso.sdk;

import com.cmic.sso.sdk.auth.LoginClickListener;

public class AuthThemeConfig {

    private final Builder builder;

    private AuthThemeConfig(Builder builder) {
        this.builder = builder;
    }

    public String getLogBtnText() {
        return builder.logBtnText;
    }

    public boolean isPrivacyState() {
        return builder.privacyState;
    }

    public LoginClickListener getLogBtnClickListener() {
        return builder.logBtnClickListener;
    }

    public static class Builder {
        int navTextColor;
        int numberColor;
        int numberSize;
        int numFieldOffsetY;
        int numFieldOffsetYB;
        String logBtnText;
        int logBtnOffsetY;
        int logBtnOffsetYB;
        int logBtnTextColor;
        int privacyOffsetY;
        int privacyOffsetYB;
        boolean privacyState;
        LoginClickListener logBtnClickListener;
        int clauseBaseColor;
        int clauseColor;

        public Builder setNavTextColor(int color) {
            navTextColor = color;
            return this;
        }

        public Builder setNumberColor(int color) {
            numberColor = color;
            return this;
        }

        public Builder setNumberSize(int size) {
            numberSize = size;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setNumFieldOffsetY_B(int offsetY) {
            numFieldOffsetYB = offsetY;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnOffsetY_B(int offsetY) {
            logBtnOffsetYB = offsetY;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            logBtnTextColor = color;
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            privacyOffsetY = offsetY;
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offsetY) {
            privacyOffsetYB = offsetY;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public Builder setLogBtnClickListener(LoginClickListener listener) {
            logBtnClickListener = listener;
            return this;
        }

        public Builder setClauseColor(int baseColor, int clauseColor) {
            this.clauseBaseColor = baseColor;
            this.clauseColor = clauseColor;
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(this);
        }
    }
}
