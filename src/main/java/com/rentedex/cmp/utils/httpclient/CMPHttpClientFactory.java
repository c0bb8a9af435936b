/*
 * Holds one HttpClient built when the class loads and gives the same instance to every caller; at
 * most 20 pooled connections go to one route and 50 in all.
 */
package com.rentedex.cmp.utils.httpclient;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * <p>
 * Description:CMP模块共用的HttpClient。连接池使其可被多线程同时使用；不保存Cookie，
 * 以免一个用户的会话被带到另一个用户的请求中。
 * </p>
 */
public final class CMPHttpClientFactory {

    private static final HttpClient client = HttpClients.custom().disableCookieManagement()
            .setMaxConnPerRoute(20).setMaxConnTotal(50).build();

    private CMPHttpClientFactory() {
    }

    public static HttpClient getHttpClient() {
        return client;
    }
}
