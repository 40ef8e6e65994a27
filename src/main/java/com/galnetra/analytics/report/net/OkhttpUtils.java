package com.galnetra.analytics.report.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the report calls.
 */
class OkhttpUtils {
    private static volatile OkhttpUtils sInstance;

    private final OkHttpClient mClient;

    private OkhttpUtils() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    static OkhttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkhttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkhttpUtils();
                }
            }
        }
        return sInstance;
    }

    OkHttpClient getClient() {
        return mClient;
    }
}
