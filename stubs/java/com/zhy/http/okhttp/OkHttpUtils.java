// Stand-in for the com.zhy okhttputils library, written from this app's calls: one shared OkHttpClient
// (okhttp3), get/post/put/delete request builders, cancel by tag, callbacks on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static RequestBuilder.Get get() {
        return new RequestBuilder.Get();
    }

    public static RequestBuilder.PostForm post() {
        return new RequestBuilder.PostForm();
    }

    public static RequestBuilder.Other put() {
        return new RequestBuilder.Other("PUT");
    }

    public static RequestBuilder.Other delete() {
        return new RequestBuilder.Other("DELETE");
    }

    /** Cancels every queued or running call whose request carries this tag; they deliver nothing. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    <T> void execute(Request request, final Callback<T> callback, final int id) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        deliverError(call, new IOException("HTTP " + response.code() + " from " + call.request().url()), callback, id);
                        return;
                    }
                    deliverResponse(call, callback.parseNetworkResponse(response, id), callback, id);
                } catch (Exception e) {
                    deliverError(call, e, callback, id);
                }
            }
        });
    }

    private static <T> void deliverError(final Call call, final Exception e, final Callback<T> callback, final int id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A cancelled call gets no onError here, while okhttputils still calls onError for
                // it with an IOException.
                if (!call.isCanceled()) callback.onError(call, e, id);
            }
        });
    }

    private static <T> void deliverResponse(final Call call, final T result, final Callback<T> callback, final int id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) callback.onResponse(result, id);
            }
        });
    }
}
