/*
 * Holds a single original_id string; the accessors keep the underscore, so the property name
 * matches the field exactly.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 小程序支付参数，整个对象转成 JSON 交给小程序
 */
public class PackageInfo implements Serializable {
    private String original_id;

    public String getOriginal_id() {
        return original_id;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }
}
