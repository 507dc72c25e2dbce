/*
 * Builds a Retrofit instance on an OkHttp client that retries on connection failure, runs
 * HeaderInterceptor on every call and parses JSON with a default Gson. Callers get an ApiClient
 * from FACTORY, then turn service interfaces into implementations with create.
 */
package com.live.android.erliaorio.api;

import com.google.gson.GsonBuilder;
import com.live.android.erliaorio.utils.UrlUtil;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    public static final Factory FACTORY=new Factory();

    public static final class Factory{
        /**
         * Each call builds a new ApiClient with its own OkHttp client and Retrofit instead of
         * returning a shared one.
         */
        public final ApiClient create(){
           return new ApiClient();
        }
    }

    private Retrofit retrofit;
    private ApiClient(){
        OkHttpClient.Builder okhttpClient = new OkHttpClient().

        newBuilder().

        retryOnConnectionFailure(true);
        OkHttpClient.Builder build = okhttpClient.addInterceptor(new HeaderInterceptor());
        // The base URL is read from UrlUtil once, here, so a later change there only reaches
        // clients created afterwards.
        Retrofit retrofit =  new Retrofit.Builder()
                .baseUrl(UrlUtil.getUrl())
                .client(build.build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();
        this.retrofit = retrofit;
    }

    public final <T> T create(Class<T> clazz) {
        return this.retrofit.create(clazz);
    }

}
