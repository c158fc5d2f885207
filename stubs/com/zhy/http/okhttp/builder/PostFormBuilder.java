// Stand-in for the okhttputils library (not served): gathers the url and form fields of a post.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PostFormBuilder {
    private final OkHttpClient client;
    private final FormBody.Builder form = new FormBody.Builder();
    private String url;

    public PostFormBuilder(OkHttpClient client) {
        this.client = client;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * okhttputils names this method addParams.
     */
    public PostFormBuilder addParam(String key, String value) {
        if (key != null && value != null) {
            form.add(key, value);
        }
        return this;
    }

    public RequestCall build() {
        return new RequestCall(client, new Request.Builder().url(url).post(form.build()).build());
    }
}
