/*
 * Stand-in for a toast helper library (com.toast.core): not served by the registry. Shows the text as a short
 * android.widget.Toast, through the com.common.toast stand-in.
 */
package com.toast.core;

public class ToastUtils extends com.common.toast.ToastUtils {
}
