package com.ixterex.WeFlexApp.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of OkHttpClientManager; both methods run on the main thread. The reply is parsed into
 * the T that the anonymous subclass names.
 */
public abstract class HttpResponseCallback<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(int errorCode, String errorMessage);

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
