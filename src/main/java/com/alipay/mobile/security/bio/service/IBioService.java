/*
 * Contract that a verification screen uses to report its current message, clear it and ask whether
 * a session is running.
 */
package com.alipay.mobile.security.bio.service;

/**
 * The service a verification screen reports to: the current message and whether a session runs.
 */
public interface IBioService {
    void setMessage(String message);

    void clear();

    boolean isActive();
}
