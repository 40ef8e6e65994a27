/*
 * Gates Android logging behind the analytics config: each call asks the supplier given to init for
 * the current config and logs only when that config exists and isPrintLog is true.
 */
package com.galnetra.analytics.util;

import android.util.Log;

import com.galnetra.analytics.SHWAnalyticsConfig;

/**
 * 控制输出日志
 */
public class Logs {
	private static Supplier<SHWAnalyticsConfig> sConfigSupplier;

	public static void init(Supplier<SHWAnalyticsConfig> configSupplier) {
		sConfigSupplier = configSupplier;
	}

	public static void d(String tag, String msg) {
		if (isAnalyticsDebug())
			Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (isAnalyticsDebug())
			Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable e) {
		if (isAnalyticsDebug())
			Log.w(tag, msg, e);
	}

	public static void e(String tag, String msg) {
		if (isAnalyticsDebug())
			Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable e) {
		if (isAnalyticsDebug())
			Log.e(tag, msg, e);
	}

	private static boolean isAnalyticsDebug() {
		// Before init, or when the supplier yields null, nothing is logged; the config is read
		// again on every call, so toggling it takes effect at once.
		SHWAnalyticsConfig shwAnalyticsConfig = sConfigSupplier != null ? sConfigSupplier.get() : null;
		return shwAnalyticsConfig != null && shwAnalyticsConfig.isPrintLog();
	}
}
