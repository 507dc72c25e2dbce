/*
 * Declares two callbacks that mirror the Activity methods of the same names; each returns whether
 * the listener consumed the call.
 */
package com.live.android.erliaorio.impl;

import android.content.Intent;

/**
 * 页面把 onActivityResult / onRequestPermissionsResult 转给登记的监听者；返回 true 表示已处理，不再往下传
 */
public interface ActivityCallback {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
