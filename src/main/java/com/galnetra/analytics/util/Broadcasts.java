/*
 * Registers receivers and sends intents through the in-process LocalBroadcastManager, always
 * resolved from the application context, so every caller shares one instance whatever Context it
 * passes; localNotify returns whether any registered receiver matched.
 */
package com.galnetra.analytics.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class Broadcasts {
	public static void localRegister(Context appContext, BroadcastReceiver receiver, IntentFilter intentFilter) {
		local(appContext).registerReceiver(receiver, intentFilter);
	}

	public static boolean localNotify(Context appContext, Intent intent) {
		return local(appContext).sendBroadcast(intent);
	}

	public static LocalBroadcastManager local(Context appContext) {
		return LocalBroadcastManager.getInstance(appContext.getApplicationContext());
	}
}
