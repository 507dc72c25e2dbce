/*
 * Sends one POST request on a background thread and reports only an outcome code and the elapsed
 * milliseconds to a ValueListener, never the response body. start() spawns a WorkerThread that
 * calls performRequest. performRequest checks connectivity, opens a connection through
 * openConnection2 (JSON content type plus a header built from stored user and app settings),
 * writes any body given to setBody, and then waits for the response status. The body is read only
 * when the worker runs, so setBody should come before start(), and the listener is called on the
 * worker thread.
 */
package com.live.android.erliaorio.api.url;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.CommTool;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpPostTask {

    private String url;
    private ValueListener callback;
    private byte[] body = null;
    private HttpURLConnection connection;
    private WorkerThread worker;

    public HttpPostTask(String url, ValueListener callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     * Runs performRequest off the caller's thread; any Throwable escaping it is printed and
     * swallowed, so the thread ends quietly.
     */
    class WorkerThread extends Thread {
        @Override
        public void run() {
            try {
                performRequest(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void performRequest(WorkerThread thread) {
        // With no network the request is never attempted, and the listener gets (-1, -1) instead
        // of a code and a duration.
        if (!CommTool.isNetworkConnected(ErliaoApplication.getInstance())) {
            // network is unavailable
            callback.onValueChanged(-1, -1);
            return;
        }
        // The start time is taken once, outside the loop, so the reported duration also covers any
        // WAP retries.
        long start = System.currentTimeMillis();
        OutputStream out = null;
        // Loops only when the server answers with a WAP content type; every other path reaches the
        // return after one pass, whether it succeeded or failed.
        while (true) {
            // -2 stays as the code if any step below throws; 0 replaces it only after a response
            // status has been read.
            int resultCode = -2;
            long end;
            try {
                connection = openConnection2();
                byte[] data = getBody();
                // Content-Length is set from the byte count before the output stream is opened; a
                // null body sends no payload at all.
                if (data != null) {
                    connection.setRequestProperty("Content-Length", String.valueOf(data.length));
                    out = connection.getOutputStream();
                    out.write(data);
                    out.flush();
                }
                // Reading a header makes HttpURLConnection send the request and read the response
                // headers, so the actual exchange happens here.
                String contentType = connection.getHeaderField("Content-Type");
                if (contentType != null && contentType.startsWith("text/vnd.wap.wml")) {
                    // WAP page returned, send the request again
                    continue;
                }

                // The status value is discarded: any HTTP status, including 4xx or 5xx, yields
                // code 0 as long as nothing throws.
                connection.getResponseCode();

                end = System.currentTimeMillis();
                // 请求成功
                resultCode = 0;
            } catch (Throwable e) {
                // some exceptions happens
                end = System.currentTimeMillis();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // Example: a response read 320 ms after start gives onValueChanged(0, 320), while a
            // connect timeout gives (-2, roughly 5000).
            callback.onValueChanged(resultCode, (int) (end - start));
            return;
        }
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * Builds a fresh connection on each call and also stores it in the connection field, which
     * addHeaders writes to and performRequest later disconnects.
     */
    private HttpURLConnection openConnection2() throws Throwable {
        connection = (HttpURLConnection) new URL(url).openConnection();

        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setInstanceFollowRedirects(true);

        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Content-Type","application/json");
        addHeaders();
        return connection;
    }

    private void addHeaders() {
        //head
        connection.setRequestProperty("headKey", buildHeaderJson());
    }

    /**
     * Serializes one JSON object read from shared preferences at call time. It holds uid (default
     * 0), loginKey, a fixed osType of 0, version (default 1), channel, and the stored device_id
     * under the key imei. A failing put is ignored, and whatever was added so far is still
     * returned.
     */
    static String buildHeaderJson() {
        JSONObject header = new JSONObject();
        try {
            header.put("uid", UserInfoSharedPreference.getUserInfoLong(ErliaoApplication.getInstance(),
                    "uid", 0L));
            header.put("loginKey", UserInfoSharedPreference.getUserInfoString(ErliaoApplication.getInstance(),
                    "loginKey", ""));
            header.put("osType", 0);
            header.put("version", AppConfigSharedPreferences.getAppInfoInt(ErliaoApplication.getInstance(),
                    "version", 1));
            String channel = AppConfigSharedPreferences.getAppInfoString(ErliaoApplication.getInstance(), "channel", "");
            header.put("channel", channel);
            String device_id = AppConfigSharedPreferences.getAppInfoString(ErliaoApplication.getInstance(), "device_id", "");
            header.put("imei", device_id);
        } catch (Exception ignored) {

        }
        String hesdJson = header.toString();
        return hesdJson;
    }

    /**
     * Each call creates and starts a new WorkerThread, so a second call runs another request that
     * shares the same connection field.
     */
    public void start() throws IllegalStateException {
        worker = new WorkerThread();
        worker.start();
    }
}
