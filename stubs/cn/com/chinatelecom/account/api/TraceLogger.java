/*
 * Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account.api): not served by the
 * registry. Receives the SDK's trace lines.
 */
package cn.com.chinatelecom.account.api;

public interface TraceLogger {

    void info(String tag, String msg);

    void debug(String tag, String msg);

    void warn(String tag, String msg, Throwable throwable);
}
