/*
 * Adds a headKey header to every request passing through the OkHttp chain, holding the string from
 * ClientParams.getParamsJson.
 */
package com.live.android.erliaorio.api;

import com.live.android.erliaorio.click.ClientParams;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // This is read anew for each request, so the header follows the current value; header()
        // replaces any headKey the request already had.
        String headKey = ClientParams.getParamsJson();
        Request original = builder.header("headKey", headKey).build();
        return chain.proceed(original);
    }
}
