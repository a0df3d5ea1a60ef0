/*
 * Builds a typed Retrofit service for a base URL, backed by a fresh OkHttp client with direct
 * connections, 30-second timeouts and Gson conversion of bodies.
 */
package com.milavia.app.gujarativoicetyping.e;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Each call creates a new client and Retrofit instance. Retrofit rejects a base URL that does
     * not end in "/", since relative paths such as GetAdForPackage.php are resolved against it.
     */
    public static <S> S createService(Class<S> serviceClass, String url) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // NO_PROXY sends requests directly and ignores any system proxy setting.
        httpClient.proxy(Proxy.NO_PROXY);
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);

        Retrofit retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

}
