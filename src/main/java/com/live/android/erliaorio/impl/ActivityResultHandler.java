/*
 * A base class whose two callbacks both return false, so a subclass that overrides neither never
 * consumes a result and the page keeps passing it on.
 */
package com.live.android.erliaorio.impl;

import android.content.Intent;

/**
 * ActivityCallback 的空实现，子类只覆盖需要的回调；默认不处理
 */
public abstract class ActivityResultHandler implements ActivityCallback {

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }
}
