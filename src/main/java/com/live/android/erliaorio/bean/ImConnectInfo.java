/*
 * Holds what is needed to open an IM connection: client id, user name, password, and the server
 * URL and port. It can be filled through setters or through parseInfo. parseInfo reads the three
 * top-level keys and then the nested imSetting object for the address.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ImConnectInfo implements Serializable {
    
    private String clientId;
    private String pwd;
    private String userName;
    private int port;
    private String url;
    
    public String getClientId() {
        return clientId;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUserName() {
        return userName;
    }

    public int getPort() {
        return port;
    }

    public String getUrl() {
        return url;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * jo must not be null, because optString is called on it directly. If imSetting is missing,
     * port and url keep their earlier values. optInt gives 0 for a missing or non-numeric port.
     */
    public void parseInfo(JSONObject jo) {
        clientId = jo.optString("clientId", "");
        pwd = jo.optString("pwd", "");
        userName = jo.optString("userName", "");
        
        JSONObject jo1 = jo.optJSONObject("imSetting");
        if (jo1 != null) {
            port = jo1.optInt("port");
            url = jo1.optString("url", "");
        }
    }

}
