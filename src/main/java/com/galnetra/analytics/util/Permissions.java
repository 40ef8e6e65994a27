/*
 * Returns true only when the given runtime permission is currently granted to this app's context.
 */
package com.galnetra.analytics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class Permissions {
	public static boolean has(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}
}
