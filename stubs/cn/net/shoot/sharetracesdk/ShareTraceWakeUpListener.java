/*
 * Stand-in for the ShareTrace SDK (cn.net.shoot.sharetracesdk): not served by the registry. Gets
 * the data of the link that opened the app.
 */
package cn.net.shoot.sharetracesdk;

public interface ShareTraceWakeUpListener {

    void onWakeUp(AppData appData);
}
