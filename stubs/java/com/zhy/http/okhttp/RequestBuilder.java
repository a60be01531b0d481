// Stand-in for the request builders of the com.zhy okhttputils library (see OkHttpUtils): url and tag
// for all, form params for post, a ready body for put/delete; build() gives a RequestCall.
package com.zhy.http.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class RequestBuilder<B extends RequestBuilder<B>> {
    protected String url;
    protected Object tag;

    @SuppressWarnings("unchecked")
    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B tag(Object tag) {
        this.tag = tag;
        return (B) this;
    }

    protected Request.Builder request() {
        return new Request.Builder().url(url).tag(tag);
    }

    public abstract RequestCall build();

    public static class Get extends RequestBuilder<Get> {
        @Override
        public RequestCall build() {
            return new RequestCall(request().get().build());
        }
    }

    /** POST with the added params sent as an urlencoded form. */
    public static class PostForm extends RequestBuilder<PostForm> {
        private final Map<String, String> params = new LinkedHashMap<>();

        public PostForm addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        @Override
        public RequestCall build() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return new RequestCall(request().post(form.build()).build());
        }
    }

    /** PUT or DELETE with the given body. */
    public static class Other extends RequestBuilder<Other> {
        private final String method;
        private RequestBody body;

        Other(String method) {
            this.method = method;
        }

        public Other requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        @Override
        public RequestCall build() {
            return new RequestCall(request().method(method, body).build());
        }
    }
}
