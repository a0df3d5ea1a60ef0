package com.milavia.app.gujarativoicetyping.e;

import d.w;

import h.m;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Builds a new client on every call with Proxy.NO_PROXY and three 30-second settings. url is
     * the base the service's relative paths resolve against.
     */
    public static <S> S createService(Class<S> serviceClass, String url) {
        w.b_2 httpClient = new w.b_2();
        httpClient.a(Proxy.NO_PROXY);
        httpClient.a(30, TimeUnit.SECONDS);
        httpClient.b(30, TimeUnit.SECONDS);
        httpClient.c(30, TimeUnit.SECONDS);

        w client = httpClient.a();

        m.b_2 builder = new m.b_2()
                .a(url)
                .a(h.p.a.a_2.a())
                .a(client);

        m retrofit = builder.a();

        return retrofit.a(serviceClass);
    }

}
