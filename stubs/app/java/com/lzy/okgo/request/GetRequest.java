// Stand-in for the OkGo HTTP library (see com.lzy.okgo.OkGo): a GET handed to OkHttp.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> removeHeader(String name) {
        headers.remove(name);
        return this;
    }

    public GetRequest<T> headers(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The mode is ignored in this stub, unlike OkGo, which stores it on the request and reads its
     * cache by it.
     */
    public GetRequest<T> cacheMode(CacheMode mode) {
        return this;
    }

    /** Sends the GET; the callback hears of the answer on the main thread. */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (!header.getKey().isEmpty()) { // a header needs a name to go over HTTP
                builder.header(header.getKey(), header.getValue());
            }
        }
        OkGo.getInstance().client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String body = response.body().string();
                final boolean ok = response.isSuccessful();
                final IOException failure = ok ? null : new IOException("HTTP " + response.code());
                response.close();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(new Response<>(body, null));
                        } else {
                            callback.onError(new Response<String>(body, failure));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new Response<String>(null, e));
                    }
                });
            }
        });
    }
}
