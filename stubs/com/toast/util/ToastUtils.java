/*
 * Stand-in for a toast helper library (com.toast.util): not served by the registry. Shows the text as a short
 * android.widget.Toast, through the com.common.toast stand-in.
 */
package com.toast.util;

public class ToastUtils extends com.common.toast.ToastUtils {
}
