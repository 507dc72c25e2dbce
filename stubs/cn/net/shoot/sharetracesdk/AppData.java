/*
 * Stand-in for the ShareTrace SDK (cn.net.shoot.sharetracesdk): not served by the registry. The
 * parameters a shared link carried into an install or a wake-up, and its channel.
 */
package cn.net.shoot.sharetracesdk;

public class AppData {

    private final String paramsData;
    private final String channel;

    public AppData(String paramsData, String channel) {
        this.paramsData = paramsData;
        this.channel = channel;
    }

    public String getParamsData() {
        return paramsData;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "AppData{paramsData='" + paramsData + "', channel='" + channel + "'}";
    }
}
