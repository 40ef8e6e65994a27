/*
 * Stand-in for the Vitamio player library's Vitamio class (its native decoders can't be had here):
 * initialize only records that the player was set up.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    private static volatile boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static boolean initialize(Context context) {
        initialized = true;
        return true;
    }
}
