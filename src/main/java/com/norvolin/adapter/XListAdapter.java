package com.norvolin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolin.entity.WeatherForecast;
import com.norvolin.entity.WeatherInfo;
import com.norvolin.weather.R;

/**
 * The weather list: the current conditions first, then one row per forecast day.
 */
public class XListAdapter extends BaseAdapter {
	private static final int TYPE_NOW = 0;
	private static final int TYPE_FORECAST = 1;
	private WeatherInfo mWeatherInfo;
	private LayoutInflater mInflater;

	public XListAdapter(WeatherInfo weatherInfo, Context context) {
		mWeatherInfo = weatherInfo;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return 1 + (mWeatherInfo.getForecasts() == null ? 0 : mWeatherInfo.getForecasts().size());
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? mWeatherInfo : mWeatherInfo.getForecasts().get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_NOW : TYPE_FORECAST;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.now_weather_fragment, parent, false);
			}
			setText(convertView, R.id.now_temp1, mWeatherInfo.getTempNow() + "°");
			setText(convertView, R.id.now_weather_text, mWeatherInfo.getWeatherNow());
			setText(convertView, R.id.post_time, mWeatherInfo.getIntime());
			setText(convertView, R.id.feel_temp, mWeatherInfo.getFeelTemp() + "°");
			setText(convertView, R.id.shidu, mWeatherInfo.getShiduNow());
			setText(convertView, R.id.visibility, mWeatherInfo.getVisibility());
			setText(convertView, R.id.wind_speed, mWeatherInfo.getWinNow());
			((ImageView) convertView.findViewById(R.id.now_weather_icon))
					.setImageResource(WeatherInfo.getIcon(mWeatherInfo.getWeatherCodeNow()));
		} else {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.forecast_list_item, parent, false);
			}
			WeatherForecast forecast = mWeatherInfo.getForecasts().get(position - 1);
			setText(convertView, R.id.week, forecast.getWeek());
			setText(convertView, R.id.date, forecast.getDate());
			setText(convertView, R.id.temp, forecast.getWeatherRange());
			((ImageView) convertView.findViewById(R.id.icon))
					.setImageResource(WeatherInfo.getIcon(forecast.getWeatherCode()));
		}
		return convertView;
	}

	private static void setText(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}
}
