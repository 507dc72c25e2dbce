/*
 * Top-level request grouping Params, Options, Credentials and a list of Config. Each starts null,
 * and setters store the given reference, so later changes to a passed list show through.
 */
package com.alipay.verify.model;

import java.util.List;

public class Request {
    public Params params;
    public Options options;
    public Credentials credentials;
    public List<Config> configs;

    public void setParams(Params params) {
        this.params = params;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public void setConfigs(List<Config> configs) {
        this.configs = configs;
    }
}
