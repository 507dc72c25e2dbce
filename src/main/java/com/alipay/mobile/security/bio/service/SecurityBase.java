package com.alipay.mobile.security.bio.service;

/**
 * Common base of the security settings (SecurityConfig, HardwareSetting); holds nothing itself.
 */
public abstract class SecurityBase {
}
