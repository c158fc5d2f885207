// Stand-in for the okhttputils library (not served): hands form posts to the given OkHttp client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private final OkHttpClient client;

    public OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Here post() is an instance method that uses the client given to the constructor; in
     * okhttputils, post() is static.
     */
    public PostFormBuilder post() {
        return new PostFormBuilder(client);
    }
}
