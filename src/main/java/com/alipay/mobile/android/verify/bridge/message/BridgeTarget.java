/*
 * Marker interface with no methods, implemented by the view bridge classes.
 */
package com.alipay.mobile.android.verify.bridge.message;

public interface BridgeTarget {
}
