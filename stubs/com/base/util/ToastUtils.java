/*
 * Stand-in for a toast helper library (com.base.util): not served by the registry. Shows the text as a short
 * android.widget.Toast, through the com.common.toast stand-in.
 */
package com.base.util;

public class ToastUtils extends com.common.toast.ToastUtils {
}
