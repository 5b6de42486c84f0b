/*
 * Builds one Retrofit instance per manager, with a 15 s connect timeout, a 30 s read timeout and
 * RxJava2 call adapters. Service interfaces are served from a cache that belongs to that manager.
 */
package com.weltedor.sesamemeeting.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit client and caches one implementation per service interface.
 */
public class HttpManager {
    /**
     * The one setting for the backend's address; unset means ApiService.BaseUrl.
     */
    public static final String BASE_URL_PROPERTY = "sesamemeeting.baseUrl";

    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public HttpManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // The base URL is read only once, here, so setting the property after a manager exists
        // does not affect that manager.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, ApiService.BaseUrl))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized, so two threads that ask for the same interface get one cached proxy. The cast
     * holds because each key maps only to retrofit.create of that same class.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> service) {
        Object api = services.get(service);
        if (api == null) {
            api = retrofit.create(service);
            services.put(service, api);
        }
        return (T) api;
    }
}
