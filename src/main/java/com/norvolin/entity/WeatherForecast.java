package com.norvolin.entity;

/**
 * One day of the forecast list: its weekday label, date text, weather code and "low~high" range.
 */
public class WeatherForecast extends Base {

	private static final long serialVersionUID = -2316508763240977125L;
	private String week;
	private String date;
	private int weatherCode;
	private String weatherRange;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getWeatherCode() {
		return weatherCode;
	}

	public void setWeatherCode(int weatherCode) {
		this.weatherCode = weatherCode;
	}

	public String getWeatherRange() {
		return weatherRange;
	}

	public void setWeatherRange(String weatherRange) {
		this.weatherRange = weatherRange;
	}
}
