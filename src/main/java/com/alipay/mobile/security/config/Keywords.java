package com.alipay.mobile.security.config;

/**
 * Callback the verification screen hands its result keywords to; the host supplies it.
 */
public class Keywords {
}
