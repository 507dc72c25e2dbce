/*
 * Keeps one message and an active flag. Every method locks the object, so a thread never sees the
 * message and the flag out of step.
 */
package com.alipay.mobile.security.bio.service;

/**
 * Holds the message of the running verification; a session is active from the first message
 * until clear.
 */
public class BioService implements IBioService {
    private String message;
    private boolean active;

    @Override
    public synchronized void setMessage(String message) {
        this.message = message;
        // Any call here marks the session active, even with a null message, and only clear turns
        // it off.
        this.active = true;
    }

    public synchronized String getMessage() {
        return message;
    }

    @Override
    public synchronized void clear() {
        message = null;
        active = false;
    }

    @Override
    public synchronized boolean isActive() {
        return active;
    }
}
