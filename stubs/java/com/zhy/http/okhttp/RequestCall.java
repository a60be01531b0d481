// Stand-in for RequestCall of the com.zhy okhttputils library (see OkHttpUtils): a built request that
// execute() sends asynchronously through the shared client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class RequestCall {
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(Callback<T> callback) {
        OkHttpUtils.getInstance().execute(request, callback, 0);
    }
}
