package com.smart.bus.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives a bus server answer on the main thread. The answer is parsed with Gson into the full
 * generic type the subclass names, e.g. ResultList&lt;Line&gt;; onBefore runs before the request
 * and onAfter after either outcome.
 */
public abstract class BusResultCallBack<T> {

    private final Type mType;

    public BusResultCallBack() {
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0])
                : String.class;
    }

    public Type getType() {
        return mType;
    }

    public void onBefore() {
    }

    public void onAfter() {
    }

    public abstract void onSuccess(T result);

    public abstract void onError(Exception e);
}
