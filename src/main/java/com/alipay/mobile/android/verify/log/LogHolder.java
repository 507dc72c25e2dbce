/*
 * Empty package-private class with no members.
 */
package com.alipay.mobile.android.verify.log;

class LogHolder {
}
