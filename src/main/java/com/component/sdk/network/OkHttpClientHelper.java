/*
 * Holds one lazily created OkHttp builder with 20 s read and call timeouts, a 10 s connect timeout
 * and connection-failure retry, plus one client built from it.
 */
package com.component.sdk.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientHelper {

    public static OkHttpClient.Builder builder;
    public static OkHttpClient client;

    public static OkHttpClient.Builder createBuilder(){
        if (builder == null) {
            builder = new OkHttpClient.Builder();
            builder.readTimeout(20, TimeUnit.SECONDS);//设置读取超时时间
            builder.callTimeout(20, TimeUnit.SECONDS);//设置请求超时时间
            builder.connectTimeout(10, TimeUnit.SECONDS);//设置连接超时时间
            builder.retryOnConnectionFailure(true);//设置出现错误进行重新连接。
        }
        return builder;
    }
    public static OkHttpClient okHttpClient() {
        // The client is built on first use. Changes made to the shared builder after that call do
        // not reach the cached client.
        if (client == null) {
            client = createBuilder().build();
        }
        return client;
    }

}
