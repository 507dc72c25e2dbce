/*
 * Sends one GET or POST request to a fixed URL and passes the connection to a ResponseHandler.
 * request picks the timeouts, then routes to sendHttps or sendPlain depending on whether the URL
 * starts with "https". Both send methods build the same body: either URL-encoded form fields, or a
 * JSON map that is compressed and then encrypted with a freshly generated key and IV. That
 * generated key is itself encrypted under the caller's key and sent in the Data-Key header.
 * Exceptions inside the send methods reach the caller only through the handler's onError, and the
 * connection is disconnected afterwards in every case.
 */
package com.chuanglan.shanyan_sdk.for_;

import android.annotation.SuppressLint;
import android.content.Context;

import com.chuanglan.shanyan_sdk.ClickTracker;
import com.chuanglan.shanyan_sdk.utils.CryptoUtil;
import com.chuanglan.shanyan_sdk.utils.CryptoUtils;
import com.chuanglan.shanyan_sdk.utils.KeyUtil;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.ResultUtils;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

class HttpClient {
    private String url = null;
    private Context context;
    /**
     * Extra request properties copied onto every connection before the method-specific headers, so
     * a property with the same name set later in the send methods replaces the value from this
     * map.
     */
    private Map<String,String> headers = null;

    HttpClient(String url, Context context) {
        this.url = url;
        this.context = context;
        headers = new HashMap<String,String>();
    }

    /**
     * Handles URLs that don't start with "https". It follows exactly the same steps as sendHttps,
     * so any change to the body format or headers must be made in both methods.
     */
    private void sendPlain(HttpMethod method, Map<String,String> params, ResponseHandler handler, Boolean isJson,
                           String prviteKey, int connTimeout, int readTimeout) {

        HttpURLConnection conn = null;
        OutputStream os = null;

        try {
            URL url = new URL(this.url);

            conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(readTimeout);

            applyHeaders(conn);

            // GET writes no body, so on this path params, isJson and the key are ignored.
            if(method == HttpMethod.GET) {
                conn.setRequestMethod("GET");
            }
            else {
                if (isJson) {
                    conn.setRequestMethod("POST");
                    // The JSON text is compressed first and encrypted afterwards, so the receiver
                    // has to decrypt before it decompresses.
                    byte[] paramsBytes = toJsonBytes(params);
                    //密钥 + iv
                    String encrypKey = KeyUtil.generateKey();
                    // The generated string is split at character 16: the first 16 characters are
                    // the cipher key and the rest is the IV. A generated string shorter than 16
                    // characters throws here, and the catch turns that into onError.
                    String schema = encrypKey.substring(0, 16);
                    String iv = encrypKey.substring(16);
                    //对key进行加密
                    String rsaKey = prviteKey.substring(1);
                    String first = prviteKey.substring(0, 1);

                    // The whole generated string, key and IV together, is encrypted with the
                    // parsed caller key, so the receiver can recover both from Data-Key.
                    String dataKey = CryptoUtil.encrypt(encrypKey.getBytes(), CryptoUtil.parseKey(rsaKey));
                    byte[] paramsEncrypBytes = CryptoUtils.encrypt(paramsBytes, schema, iv);
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Content-Encoding", "gzip");
                    conn.setRequestProperty("Data-Key", first + dataKey);
                    conn.setRequestProperty("sdkVersion", "2.3.2.3");
                    // If encrypting the key yields nothing, no body is written and no response is
                    // read. The handler gets an empty byte array as a success result, and finally
                    // still disconnects.
                    if (ResultUtils.isEmpty(dataKey)) {
                        handler.onSuccess(new byte[0]);
                        return;
                    }

                    os = conn.getOutputStream();
                    os.write(paramsEncrypBytes);
                } else {
                    conn.setRequestMethod("POST");
                    byte[] paramsBytes = encodeForm(params);

                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Content-Length is the byte length of the UTF-8 body; for example, "a=1&b=2"
                    // gives 7.
                    conn.setRequestProperty("Content-Length", Integer.toString(paramsBytes.length));

                    os = conn.getOutputStream();
                    os.write(paramsBytes);
                }
            }

            // Status and body are read by the handler; the static type here selects
            // handleResponse(HttpURLConnection).
            handler.handleResponse(conn);
        }
        catch (Exception e) {
            // Any failure while building or sending the request (a bad URL, a negative timeout, a
            // key error) is reported as onError with the exception text and its simple class name,
            // and nothing propagates to the caller.
            handler.onError(e.toString(), e.getClass().getSimpleName());
        }
        finally {
            // The connection is disconnected before the output stream is flushed and closed; a
            // failure in either step is only printed.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void applyHeaders(HttpURLConnection conn) {
        for(Map.Entry<String, String> h : headers.entrySet()) {
            conn.setRequestProperty(h.getKey(), h.getValue());
        }
    }

    private static void trustAll(HttpsURLConnection conn) {
        try {

            TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
                @SuppressLint("TrustAllX509TrustManager")
                public void checkClientTrusted(X509Certificate[] certs, String authType) {
                }
                @SuppressLint("TrustAllX509TrustManager")
                public void checkServerTrusted(X509Certificate[] certs, String authType) {
                }
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            } };

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            conn.setSSLSocketFactory(sc.getSocketFactory());
            HostnameVerifier hv = new HostnameVerifier() {
                @SuppressLint("BadHostnameVerifier")
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            };
            conn.setHostnameVerifier(hv);
        }
        catch (Exception ignored) {

        }
    }

    /**
     * Builds key=value pairs joined by '&', URL-encoding each side as UTF-8, in the map's
     * iteration order; for example, {a:"1 2"} gives "a=1+2". A null or empty map yields an empty
     * body. A null key or value makes URLEncoder throw, and the caller reports that through
     * onError.
     */
    private byte[] encodeForm(Map<String,String> params) throws UnsupportedEncodingException {
        if (params == null) {
            return new byte[0];
        }
        StringBuilder buf = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            buf.append(URLEncoder.encode(entry.getKey(), "utf-8"))
                    .append("=")
                    .append(URLEncoder.encode(entry.getValue(), "utf-8"))
                    .append("&");
        }
        // Drops the trailing '&' that the loop leaves, which exists only when at least one pair
        // was appended.
        if (buf.length() > 0) {
            return (buf.substring(0, buf.length() - 1)).getBytes("utf-8");
        } else {
            return buf.toString().getBytes("utf-8");
        }
    }

    /**
     * Same steps as sendPlain, but on an HttpsURLConnection, so the response goes to the
     * HttpsURLConnection overload of handleResponse.
     */
    private void sendHttps(HttpMethod method, Map<String,String> params, ResponseHandler handler, Boolean isJson,
                           String prviteKey, int connTimeout, int readTimeout) {

        HttpsURLConnection conn = null;
        OutputStream os = null;

        try {
            URL url = new URL(this.url);

            conn = (HttpsURLConnection)url.openConnection();
            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(readTimeout);

            applyHttpsHeaders(conn);

            if(method == HttpMethod.GET) {
                conn.setRequestMethod("GET");
            }
            else {
                if (isJson) {
                    conn.setRequestMethod("POST");
                    byte[] paramsBytes = toJsonBytes(params);
                    //密钥 + iv
                    String encrypKey = KeyUtil.generateKey();
                    String schema = encrypKey.substring(0, 16);
                    String iv = encrypKey.substring(16);
                    //对key进行加密
                    String rsaKey = prviteKey.substring(1);
                    String first = prviteKey.substring(0, 1);

                    String dataKey = CryptoUtil.encrypt(encrypKey.getBytes(), CryptoUtil.parseKey(rsaKey));
                    byte[] paramsEncrypBytes = CryptoUtils.encrypt(paramsBytes, schema, iv);
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Content-Encoding", "gzip");
                    conn.setRequestProperty("Data-Key", first + dataKey);
                    conn.setRequestProperty("sdkVersion", "2.3.2.3");
                    // Same empty-key shortcut as the plain path: the handler gets onSuccess with
                    // zero bytes and no request body is sent.
                    if (ResultUtils.isEmpty(dataKey)) {
                        handler.onSuccess(new byte[0]);
                        return;
                    }
                    os = conn.getOutputStream();
                    os.write(paramsEncrypBytes);
                } else {
                    conn.setRequestMethod("POST");
                    byte[] paramsBytes = encodeForm(params);

                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", Integer.toString(paramsBytes.length));

                    os = conn.getOutputStream();
                    os.write(paramsBytes);
                }
            }

            handler.handleResponse(conn);
        }
        catch (Exception e) {
            handler.onError(e.toString(), e.getClass().getSimpleName());
        }
        finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void applyHttpsHeaders(HttpsURLConnection conn) {
        for(Map.Entry<String, String> h : headers.entrySet()) {
            conn.setRequestProperty(h.getKey(), h.getValue());
        }
    }

    /**
     * Serializes the map as a JSON object and compresses its text. A null map gives an empty
     * array, which is then encrypted like any other body.
     */
    private byte[] toJsonBytes(Map<String,String> params) {
        if(params == null) {
            return new byte[0];
        }
        JSONObject json = new JSONObject(params);
        byte[] data = CryptoUtils.compress(json.toString());
        return data;
    }

    void request(HttpMethod method, Map<String,String> params, ResponseHandler handler, Boolean isJson,
                 String prviteKey) {

        // Stored init budget in seconds, defaulting to 4 when nothing is saved. Only the form path
        // uses it.
        int initTimeOut  = PrefsUtil.getInt(context, "initTimeOut", 4);

        int connTimeout = 0;
        int readTimeout = 0;
        // Unboxing isJson here means a null value throws straight to the caller instead of
        // reaching the handler. JSON requests get a fixed 5000 ms connect timeout and a 25000 ms
        // read timeout.
        if(isJson){
            connTimeout = 5000;
            readTimeout = 25000;

        }else {
            // remaining init time, split between connect and read
            connTimeout = Math.round(((initTimeOut * 1000) - ClickTracker.elapsedTime) / 2);
            // On the form path, the connect and read timeouts are each half of the milliseconds
            // left in the init budget after ClickTracker.elapsedTime. For example, 4 s with 1000
            // elapsed gives (4000-1000)/2 = 1500 ms each. If the budget is already used up, the
            // negative value makes setConnectTimeout throw, which ends in onError.
            readTimeout = connTimeout;
        }

        // The scheme check is a case-sensitive prefix test on the raw URL string, so any other
        // URL, including "HTTPS…", takes the plain path.
        if (url.startsWith("https")) {
            sendHttps(method, params, handler, isJson, prviteKey, connTimeout, readTimeout);

        } else {
            sendPlain(method, params, handler, isJson, prviteKey, connTimeout, readTimeout);
        }
    }

    /**
     * Always issues a POST; the body format depends on isJson.
     */
    public void post(Map<String,String> params, ResponseHandler handler, Boolean isJson, String prviteKey) {
        request(HttpMethod.POST, params, handler, isJson, prviteKey);
    }

}
