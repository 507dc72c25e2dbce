/*
 * Serializable holder of three strings, each set and read as given with no checks, so any of them
 * stays null until set.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 上次认证提交的资料
 */
public class AuthHistory implements Serializable {
    /**
     * With no explicit serialVersionUID, changing the fields changes the default serialized form.
     */
    private String name;
    private String identity;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
