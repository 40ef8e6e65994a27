/*
 * Returns a persistent device id. It prefers a copy cached in internal storage, then one in
 * external app storage, and only when neither gives a non-empty string does it ask UTDevice for a
 * fresh id through refresh. refresh stores the new id internally and falls back to the external
 * file when that write fails.
 */
package com.galnetra.analytics.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ut.device.UTDevice;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;

/**
 * 用户唯一 ID, 由阿里 UTDID 提供
 */
public class UniqueId {
	private static final String TAG = "UniqueId";

	@Nullable
	public static String get(Context context) {
		{
			File cacheFile = internalCache(context);
			if (cacheFile.exists() && cacheFile.isFile()) {
				try {
					String cached = FileUtils.readFileToString(cacheFile, Charsets.UTF_8);
					// An empty or unreadable cache file counts as missing, so the lookup falls
					// through to the next source.
					if (cached != null && cached.length() > 0) {
						return cached;
					}
				} catch (IOException e) {
					Logs.w(TAG, "reading uniqueId from internal cache failed, " + cacheFile.getPath(), e);
				}
			}
		}

		{
			File cacheFile = externalCache(context);
			if (cacheFile.exists() && cacheFile.isFile()) {
				try {
					String cached = FileUtils.readFileToString(cacheFile, Charsets.UTF_8);
					if (cached != null && cached.length() > 0) {
						return cached;
					}
				} catch (IOException e) {
					Logs.w(TAG, "reading uniqueId from external cache failed, " + cacheFile.getPath(), e);
				}
			}
		}

		// Reached only when both caches are absent, empty or unreadable.
		return refresh(context);
	}

	/**
	 * 强制刷新一次, 并缓存到内部存储
	 */
	public static String refresh(Context context) {
		String uniqueId = UTDevice.getUtdid(context);
		// A null or empty id is neither cached nor returned, so the caller gets null.
		if (uniqueId != null && uniqueId.length() > 0) {
			File internalCache = internalCache(context);
			try {
				FileUtils.write(internalCache, uniqueId, Charsets.UTF_8);
			} catch (IOException e) {
				Logs.e(TAG, "writing uniqueId to internal cache failed, " + internalCache.getPath(), e);

				File externalCache = externalCache(context);
				if (externalCache != null) {
					try {
						FileUtils.write(externalCache, uniqueId, Charsets.UTF_8);
					} catch (IOException e1) {
						Logs.e(TAG, "writing uniqueId to external cache failed, " + externalCache.getPath(), e1);
					}
				}
			}
		} else {
			uniqueId = null;
		}

		return uniqueId;
	}

	static File internalCache(Context context) {
		// Both caches use the same file name in different directories.
		return new File(context.getFilesDir(), "zy_unique_id.bin");
	}

	static File externalCache(Context context) {
		return new File(context.getExternalFilesDir(null), "zy_unique_id.bin");
	}
}
