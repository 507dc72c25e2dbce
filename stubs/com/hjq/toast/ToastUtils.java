/*
 * Stand-in for the ToastUtils library (com.hjq.toast): not served by the registry. Shows the text as a short
 * android.widget.Toast, through the com.common.toast stand-in.
 */
package com.hjq.toast;

public class ToastUtils extends com.common.toast.ToastUtils {
}
