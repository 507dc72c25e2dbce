/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog): not served by the registry. Receives the
 * SDK's log lines.
 */
package com.bytedance.applog;

public interface ILogger {

    void log(String msg, Throwable throwable);
}
