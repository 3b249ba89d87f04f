// Stand-in for the OkGo HTTP library (see com.lzy.okgo.OkGo): told of a request's text answer.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Has no onStart or onFinish, unlike OkGo's callback.
 */
public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    public void onCacheSuccess(Response<String> response) {
    }

    public void onError(Response<String> response) {
    }
}
