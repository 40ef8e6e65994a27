/*
 * Stand-in for Vitamio's LibsChecker (the library's native part can't be had here): the player
 * libraries count as present once Vitamio is set up, which it does on the spot.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity context) {
        return Vitamio.isInitialized(context) || Vitamio.initialize(context);
    }
}
