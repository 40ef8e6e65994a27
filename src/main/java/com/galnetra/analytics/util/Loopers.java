package com.galnetra.analytics.util;

import android.os.Looper;

public class Loopers {
	/**
	 * 返回当前线程的 looper, 没有则返回主线程的 looper
	 * @param createIfAbsent 当 looper 不存在时, 创建一个
	 * @return looper | null ; null 表示不存在
	 */
	public static Looper anyLooper(boolean createIfAbsent) {
		Looper looper;
		if (Looper.myLooper() != null) {
			looper = Looper.myLooper();
		} else if (Looper.getMainLooper() != null) {
			looper = Looper.getMainLooper();
		} else {
			if (createIfAbsent) {
				Looper.prepare();
				looper = Looper.myLooper();
			} else {
				looper = null;
			}
		}
		return looper;
	}
}
