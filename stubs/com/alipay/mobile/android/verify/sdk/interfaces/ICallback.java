/*
 * Stand-in for the Alipay verify SDK (com.alipay.mobile.android.verify.sdk.interfaces): not served
 * by the registry. The callback under its public name; the service takes it where it takes for_.do__2.
 */
package com.alipay.mobile.android.verify.sdk.interfaces;

public interface ICallback extends com.alipay.mobile.android.verify.sdk.for_.do__2 {
}
