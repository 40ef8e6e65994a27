/*
 * Shows a city's current weather and a five-day forecast in a pull-to-refresh list. The first time
 * the fragment has a created view and is visible, a non-cancelable progress dialog opens and a
 * background thread fetches WeatherInfo for cityId through HttpApi. Pull-to-refresh starts the
 * same fetch without the dialog. Each worker posts its result to mHandler, which sets the
 * background, builds the forecast list, installs a new adapter and stops the refresh header with a
 * timestamp.
 */
package com.norvolin.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvolin.adapter.XListAdapter;
import com.norvolin.entity.WeatherForecast;
import com.norvolin.entity.WeatherInfo;
import com.norvolin.entity.WhatMsg;
import com.norvolin.http.HttpApi;
import com.norvolin.tools.DateTools;
import com.smart.view.XListView;
import com.norvolin.weather.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 天气布局
 */
public class WeatherFragment extends Fragment implements XListView.IXListViewListener,
		View.OnClickListener {
	private View rootView = null;
	// 当前默认显示的城市
	private String currentCity = "沧州";
	private String cityId = "2171291";
	private ProgressDialog selectorDialog = null;
	// 菜单点击监听接口
	private onMenuClicked menuClicked = null;

	private XListView listView;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.weather_layout, null);
		listView = (XListView) rootView.findViewById(R.id.xlist);
		listView.setDivider(null);
		// Pull-up loading is off and pull-down refresh is on, so onRefresh is the listener
		// callback that does work.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// Clearing isInit here means a recreated view gets its own first load with the dialog.
		isCreate = true;
		isInit = false;
		return rootView;
	}

	/**
	 * 设置显示城市
	 * 
	 * @param city
	 */
	public void setData(String city, String cityCode) {
		// Only stores the city; nothing reloads here, and the next load() call uses the new
		// cityId.
		currentCity = city;
		cityId = cityCode;
	}

	/**
	 * 刷新
	 */
	public void onResume() {
		super.onResume();
		// onResume and setUserVisibleHint can both fire for one display; the isInit check in
		// InitData stops a second first load.
		if (getUserVisibleHint()) {
			InitData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			InitData();
		}
	}

	private boolean isInit = false;
	private boolean isCreate = false;

	private void InitData() {
		// setUserVisibleHint may run before onCreateView, while rootView and listView are still
		// null, so such calls do nothing.
		if (!isCreate) {
			return;
		}
		// The first load happens once per created view, with a dialog; later loads come from
		// pull-to-refresh via refresh().
		if (!isInit) {
			isInit = true;
			ShowProgressDlg();
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					load();

				}
			});

			thread.start();
		}
	}

	private void refresh() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				load();

			}
		});
		thread.start();
	}

	private void load() {
		WeatherInfo mWeatherInfo = HttpApi
				.getWeatherData(getActivity(), cityId);
		// load runs on a worker thread, so the result goes through mHandler instead of touching
		// views here.
		Message msg = mHandler.obtainMessage();
		msg.what = WhatMsg.GET_WEATHER_DATA_SUCCESS;
		msg.obj = mWeatherInfo;
		mHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		private void attachData(WeatherInfo mWeatherInfo) {
			WeatherFragment.this.mWeatherInfo = mWeatherInfo;
			rootView.setBackgroundResource(WeatherInfo
					.getBackgroud(mWeatherInfo.getWeatherCodeNow()));
			WeatherFragment.this.mWeatherInfo.setForecasts(getListData(mWeatherInfo));
			adapter = new XListAdapter(WeatherFragment.this.mWeatherInfo, getActivity());
			listView.setAdapter(adapter);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WhatMsg.GET_WEATHER_DATA_SUCCESS:
				CancleProgressDlg();
				mWeatherInfo = (WeatherInfo) msg.obj;
				attachData(mWeatherInfo);
				onLoad();
				break;
			}
		};
	};

	/**
	 * 分析预测数据
	 * 
	 * @param mWeatherInfo
	 * 
	 * @return
	 */
	private List<WeatherForecast> getListData(WeatherInfo mWeatherInfo) {
		String[] date = new String[] { "周一", "周二", "周三", "周四", "周五", "周六",
				"周日" };
		// Today and tomorrow get fixed labels; the next three take consecutive names from date
		// starting at index week mod 7, so week 6 gives 周日, 周一, 周二.
		int week = DateTools.getWeek();
		List<WeatherForecast> list = new ArrayList<WeatherForecast>();
		WeatherForecast forecast = new WeatherForecast();
		forecast.setWeek("今天");
		forecast.setWeatherCode(mWeatherInfo.getWeatherCode0());
		forecast.setWeatherRange(mWeatherInfo.getLowTemp0() + "~"
				+ mWeatherInfo.getHightTemp0());
		// The + 1 is integer addition because it comes before any string operand, so a month value
		// of 2 prints as 3.
		forecast.setDate(DateTools.getMonth() + 1 + "/" + DateTools.getDay());
		WeatherForecast forecast1 = new WeatherForecast();
		// Offsets are in milliseconds: one day is 86,400,000, and four days, 345,600,000, still
		// fits in an int before widening to long.
		long l = DateTools.getNow() + 24 * 60 * 60 * 1000;
		forecast1.setWeek("明天");
		forecast1.setWeatherCode(mWeatherInfo.getWeatherCode1());
		forecast1.setWeatherRange(mWeatherInfo.getLowTemp1() + "~"
				+ mWeatherInfo.getHightTemp1());
		forecast1.setDate(DateTools.getMonth(l) + 1 + "/"
				+ DateTools.getDate(l));
		WeatherForecast forecast2 = new WeatherForecast();
		long l2 = DateTools.getNow() + 24 * 60 * 60 * 1000 * 2;
		forecast2.setWeek(date[week % 7]);
		forecast2.setWeatherCode(mWeatherInfo.getWeatherCode2());
		forecast2.setWeatherRange(mWeatherInfo.getLowTemp2() + "~"
				+ mWeatherInfo.getHightTemp2());
		forecast2.setDate(DateTools.getMonth(l2) + 1 + "/"
				+ DateTools.getDate(l2));
		WeatherForecast forecast3 = new WeatherForecast();
		long l3 = DateTools.getNow() + 24 * 60 * 60 * 1000 * 3;
		forecast3.setWeek(date[(week + 1) % 7]);
		forecast3.setWeatherCode(mWeatherInfo.getWeatherCode3());
		forecast3.setWeatherRange(mWeatherInfo.getLowTemp3() + "~"
				+ mWeatherInfo.getHightTemp3());
		forecast3.setDate(DateTools.getMonth(l3) + 1 + "/"
				+ DateTools.getDate(l3));
		WeatherForecast forecast4 = new WeatherForecast();
		long l4 = DateTools.getNow() + 24 * 60 * 60 * 1000 * 4;
		forecast4.setWeek(date[(week + 2) % 7]);
		forecast4.setWeatherCode(mWeatherInfo.getWeatherCode4());
		forecast4.setWeatherRange(mWeatherInfo.getLowTemp4() + "~"
				+ mWeatherInfo.getHightTemp4());
		forecast4.setDate(DateTools.getMonth(l4) + 1 + "/"
				+ DateTools.getDate(l4));
		list.add(forecast);
		list.add(forecast1);
		list.add(forecast2);
		list.add(forecast3);
		list.add(forecast4);
		return list;
	}

	private XListAdapter adapter;
	private WeatherInfo mWeatherInfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 显示进度框
	 */
	private void ShowProgressDlg() {
		// ProgressDialog.show already displays an indeterminate, non-cancelable dialog; later
		// calls reuse that instance and show it again.
		if (selectorDialog == null) {
			selectorDialog = ProgressDialog.show(getActivity(), null,
					"正在加载，请稍候...", true, false);
		}
		selectorDialog.show();
	}

	/**
	 * 取消进度框
	 */
	private void CancleProgressDlg() {
		// Called after every successful message, including pull-to-refresh, where it cancels the
		// dialog kept from the first load.
		selectorDialog.cancel();
	}

	public interface onMenuClicked {
		void onleft();

		void onright();
	}

	public void setOnMenuClicked(onMenuClicked listener) {
		menuClicked = listener;
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * 停止刷新
	 */
	protected void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the list header with the time this result was applied.
		String refreshTime = getDateFromLongTime(System.currentTimeMillis());
		listView.setRefreshTime(refreshTime);
	}

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance on its first
	 * get().
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@SuppressLint("SimpleDateFormat")
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	public static String getDateFromLongTime(long lTime) {
		String time = "";
		try {
			// DateFormat.format accepts a Number as milliseconds; any failure leaves the empty
			// string as the result.
			time = dateFormater.get().format(Long.valueOf(lTime));
		} catch (Exception localException) {
		}
		return time;
	}

}
