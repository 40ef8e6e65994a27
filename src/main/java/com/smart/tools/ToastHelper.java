package com.smart.tools;

import android.widget.Toast;

import com.smart.app.MyApplication;

public class ToastHelper {

	/**
	 * A short toast on the application context, so it still shows after the calling screen closed.
	 * Call it on the main thread.
	 */
	public static void showToastShort(String msg) {
		Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
}
