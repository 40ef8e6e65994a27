package com.smart.tools;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous GET and form POST calls whose JSON answer is read with Gson into the callback's
 * type. Every callback runs on the main thread.
 */
public class OkHttpClientManager {

	private static OkHttpClientManager mInstance;
	private OkHttpClient mOkHttpClient;
	private Handler mDelivery;
	private Gson mGson;

	private OkHttpClientManager() {
		mOkHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(15, TimeUnit.SECONDS).build();
		mDelivery = new Handler(Looper.getMainLooper());
		mGson = new Gson();
	}

	private static synchronized OkHttpClientManager getInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpClientManager();
		}
		return mInstance;
	}

	public static void getAsyn(String url, ResultCallback<?> callback) {
		getAsyn(url, callback, null);
	}

	/**
	 * tag marks the request as the caller's (a screen asking for its data).
	 */
	public static void getAsyn(String url, ResultCallback<?> callback, Object tag) {
		Request request = new Request.Builder().url(url).tag(tag).build();
		getInstance().deliverResult(callback, request);
	}

	public static void postAsyn(String url, Param[] params, ResultCallback<?> callback) {
		FormBody.Builder builder = new FormBody.Builder();
		if (params != null) {
			for (Param param : params) {
				builder.add(param.key, param.value == null ? "" : param.value);
			}
		}
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		getInstance().deliverResult(callback, request);
	}

	private void deliverResult(final ResultCallback<?> callback, final Request request) {
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendFailedCallback(request, e, callback);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					String body = response.body().string();
					Object result = callback.mType == String.class ? body : mGson.fromJson(body, callback.mType);
					sendSuccessCallback(result, callback);
				} catch (Exception e) {
					sendFailedCallback(request, e, callback);
				} finally {
					response.close();
				}
			}
		});
	}

	private void sendFailedCallback(final Request request, final Exception e, final ResultCallback<?> callback) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request, e);
			}
		});
	}

	private void sendSuccessCallback(final Object result, final ResultCallback<?> callback) {
		mDelivery.post(new Runnable() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void run() {
				((ResultCallback) callback).onResponse(result);
			}
		});
	}

	/**
	 * Subclassed anonymously with the answer's type, e.g. new ResultCallback&lt;Results_re&lt;Reward_requst&gt;&gt;(){..}:
	 * the full generic type is read from the subclass.
	 */
	public static abstract class ResultCallback<T> {
		final Type mType;

		public ResultCallback() {
			Type superclass = getClass().getGenericSuperclass();
			if (!(superclass instanceof ParameterizedType)) {
				throw new IllegalStateException("ResultCallback needs its type argument");
			}
			mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}

	public static class Param {
		String key;
		String value;

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}
}
