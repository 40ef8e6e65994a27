/*
 * Reads a string meta-data entry for the calling package from its manifest, returning null when
 * the application has no meta-data bundle, the key is absent, or the lookup fails.
 */
package com.galnetra.analytics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 从 AndroidManifest.xml 里读取文本类型 meta-data
 */
public class ManifestMetaData {
	private static final String TAG = "ManifestMetaData";

	@Nullable
	public static String get(@NonNull Context context, @NonNull String key) {
		String value = null;

		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;

			if (bundle != null) {
				value = bundle.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logs.e(TAG, "Failed to load meta-data, NameNotFound", e);
		} catch (NullPointerException e) {
			Logs.e(TAG, "Failed to load meta-data, NullPointer", e);
		}

		return value;
	}
}
