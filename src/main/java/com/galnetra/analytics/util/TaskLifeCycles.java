package com.galnetra.analytics.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 检测 App 任务(所有 Activity)的前后台切换, 以及单个 Activity 的开始与结束。
 * The task is started while at least one activity of the app is started.
 */
public class TaskLifeCycles {

	public interface Callbacks {
		void onTaskStarted(Context context);

		void onTaskStopped(Context context);

		void onActivityStarted(Activity activity, @Nullable StartInfo startInfo);

		void onActivityStopped(Activity activity, @Nullable StopInfo stopInfo);
	}

	/**
	 * 页面开始信息
	 */
	public static class StartInfo {
		/** 上一个页面(Activity 的简单类名), 没有则为 null */
		public final String referrer;
		/** 开始时的系统时间(毫秒) */
		public final long startMillis;

		StartInfo(String referrer, long startMillis) {
			this.referrer = referrer;
			this.startMillis = startMillis;
		}
	}

	/**
	 * 页面结束信息
	 */
	public static class StopInfo {
		public final long startMillis;
		/** 页面停留时长(毫秒) */
		public final long durationMillis;

		StopInfo(long startMillis, long durationMillis) {
			this.startMillis = startMillis;
			this.durationMillis = durationMillis;
		}
	}

	private static class Started {
		final long wallMillis = System.currentTimeMillis();
		final long elapsed = SystemClock.elapsedRealtime();
	}

	private final Map<Activity, Started> mStarted = new WeakHashMap<>();
	private volatile int mStartedCount;
	private String mLastPage;

	public void register(@NonNull Application application, @NonNull final Callbacks callbacks) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				if (mStartedCount++ == 0) {
					callbacks.onTaskStarted(activity.getApplicationContext());
				}
				Started started = new Started();
				mStarted.put(activity, started);
				String page = activity.getClass().getSimpleName();
				StartInfo info = new StartInfo(page.equals(mLastPage) ? null : mLastPage, started.wallMillis);
				mLastPage = page;
				callbacks.onActivityStarted(activity, info);
			}

			@Override
			public void onActivityStopped(Activity activity) {
				Started started = mStarted.remove(activity);
				StopInfo info = started == null ? null
						: new StopInfo(started.wallMillis, SystemClock.elapsedRealtime() - started.elapsed);
				callbacks.onActivityStopped(activity, info);
				if (mStartedCount > 0 && --mStartedCount == 0) {
					callbacks.onTaskStopped(activity.getApplicationContext());
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public boolean isTaskStarted() {
		return mStartedCount > 0;
	}
}
