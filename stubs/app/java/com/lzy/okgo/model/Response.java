// Stand-in for the OkGo HTTP library (see com.lzy.okgo.OkGo): a request's answer or failure.
package com.lzy.okgo.model;

/**
 * Holds only body and exception; OkGo's also gives code and headers.
 */
public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
