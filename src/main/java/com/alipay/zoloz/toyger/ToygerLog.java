/*
 * Passes capture warnings through to BioLog unchanged, with the same tag and message.
 */
package com.alipay.zoloz.toyger;

import com.alipay.mobile.security.bio.utils.BioLog;

/**
 * Logging of the capture code, through BioLog.
 */
public final class ToygerLog {

    private ToygerLog() {
    }

    public static void warn(String tag, String msg) {
        BioLog.warnWithTag(tag, msg);
    }
}
