/*
 * Holds a request's name, scope, token and extra strings. All are null until set through the
 * public fields or their setters.
 */
package com.alipay.verify.model;

public class Params {
    public String name;
    public String scope;
    public String token;
    public String extra;

    public void setName(String name) {
        this.name = name;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
