/*
 * Turns a manifest component on or off through the package manager; the setting persists, and
 * DONT_KILL_APP keeps the app's process running when it changes.
 */
package com.galnetra.analytics.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 封装 Android 组件的 enable 和 disable
 */
public class AndroidComponent {
	public static void enable(Context context, ComponentName componentName) {
		context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	public static void disable(Context context, ComponentName componentName) {
		context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}
}
