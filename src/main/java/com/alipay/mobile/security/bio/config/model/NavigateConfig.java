/*
 * Holds a navigation switch and a page URL, off and pointing at a fixed page by default, exposed
 * only through getters.
 */
package com.alipay.mobile.security.bio.config.model;

public class NavigateConfig {

    private boolean enabled = false;

    private String url = "https://pages.example/navigate/index.html";

    public boolean isEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Labels read NavigatePage and enable, not the class and field names.
     */
    @Override
    public String toString() {
        return "NavigatePage{" +
                "enable=" + enabled +
                ", url='" + url + '\'' +
                '}';
    }
}
