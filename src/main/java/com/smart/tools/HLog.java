package com.smart.tools;

import android.util.Log;

/**
 * Log that takes a null message (e.getMessage() is often null), which android.util.Log refuses.
 */
public class HLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
