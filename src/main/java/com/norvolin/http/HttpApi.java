package com.norvolin.http;

import android.content.Context;

import com.norvolin.entity.WeatherInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The weather feed: an RSS document with yweather elements, read by WeatherInfo.parse.
 */
public class HttpApi {
	private static final String WEATHER_URL = "http://weather.example/forecastrss?u=c&w=";

	/**
	 * Never null: a failed request gives a WeatherInfo with nothing set.
	 */
	public static WeatherInfo getWeatherData(Context context, String cityId) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(WEATHER_URL + cityId).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return WeatherInfo.parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return new WeatherInfo();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
