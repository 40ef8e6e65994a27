/*
 * Stand-in for the Baidu map SDK's SDKInitializer (a renderer and an outside service that can't be
 * had here). It only keeps the application context that the other stand-ins read resources from.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** The context given at start, or null before it. */
    public static Context getContext() {
        return context;
    }
}
