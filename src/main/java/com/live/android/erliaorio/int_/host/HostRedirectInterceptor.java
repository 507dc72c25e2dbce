/*
 * Sends each request once. If that call throws an IOException, it fetches a replacement host,
 * rewrites the URL by swapping ApiUrls.baseUrl for that host and tries one more time.
 * proceedRequest turns a thrown IOException into null, and intercept uses that null as its signal
 * to retry. A response that arrives with an error status is returned as it is and does not trigger
 * the retry.
 */
package com.live.android.erliaorio.int_.host;

import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.JsonReader;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HostRedirectInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response finalResponse = proceedRequest(chain, originalRequest);

        if (finalResponse == null) {
            // 拼接完整url
            String originalUrl = originalRequest.url().toString();
            String newUrl = replaceHost(originalUrl);
            Request newRequest = originalRequest.newBuilder()
                    .url(newUrl)
                    .build();
            finalResponse = proceedRequest(chain, newRequest);
        }

        if (finalResponse == null) {
            throw new IOException("数据异常，请重新尝试");
        }
        return finalResponse;
    }

    private String replaceHost(String originalUrl) {
        String hostAddress = fetchHost();
        String newUrl = originalUrl.replace(ApiUrls.baseUrl, hostAddress);
        CommTool.parseServerUrl(ApiUrls.baseUrl, hostAddress);
        return newUrl;
    }

    /**
     * Reads the host field from a remote JSON file synchronously on the calling thread. On an IO
     * or JSON error it keeps ApiUrls.baseUrl, so the retried URL comes out unchanged.
     */
    private String fetchHost() {
        String address = ApiUrls.baseUrl;
        try {
            JSONObject jsonObject = JsonReader.readJsonFromUrl("https://setup.app.example/host.json");
            address = jsonObject.getString("host");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return address;
    }

    private Response proceedRequest(Chain chain, Request request) throws IOException {
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
}
