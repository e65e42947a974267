/*
 * Stand-in for the okhttputils library, which no registry serves: it only keeps the OkHttpClient
 * that the app hands it, for okhttp3 to make every request on.
 */
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client == null ? new OkHttpClient() : client;
    }

    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return instance == null ? initClient(null) : instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
