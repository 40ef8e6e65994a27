/*
 * Receives either a raw response body as a string or the exception that ended the request.
 */
package com.smart.bus.http;

public interface BusHttpCallBack {
    void onSuccess(String string);

    void onFailure(Exception e);
}
