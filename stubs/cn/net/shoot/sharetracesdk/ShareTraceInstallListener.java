/*
 * Stand-in for the ShareTrace SDK (cn.net.shoot.sharetracesdk): not served by the registry. Gets
 * either the install's data or an error.
 */
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {

    void onInstall(AppData appData);

    void onError(int code, String message);
}
