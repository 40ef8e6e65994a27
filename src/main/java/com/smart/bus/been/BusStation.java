/*
 * Describes one station on a line: its name, its coordinates kept as strings, and three counters
 * of buses at, coming to and past the stop, which the list adapter reads to pick an icon. The
 * coordinate getters parse the strings on each call. getLocation converts them for the Baidu map
 * through BusUtil.gpsToBaiDu.
 */
package com.smart.bus.been;

import com.baidu.mapapi.model.LatLng;
import com.smart.bus.BusUtil;

import java.io.Serializable;

public class BusStation implements Serializable {

	private static final long serialVersionUID = 8068922861584016579L;
	private String statName;
	private String statLongitude;// 经度
	private String statLatitude;// 纬度
	// 进入站点的车辆数
	private int busNum;
	// 待进站
	private int busRunNum;
	// 通过站点
	private int busAwayNum;

	public int getBusRunNum() {
		return busRunNum;
	}

	public void setBusRunNum(int busRunNum) {
		this.busRunNum = busRunNum;
	}

	public int getBusAwayNum() {
		return busAwayNum;
	}

	public void setBusAwayNum(int busAwayNum) {
		this.busAwayNum = busAwayNum;

	}


	public BusStation() {
		super();
	}

	public BusStation(String statName, String statLongitude,
			String statLatitude) {
		super();
		this.statName = statName;
		this.statLongitude = statLongitude;
		this.statLatitude = statLatitude;
	}

	/**
	 * Stores the doubles as their String.valueOf text, so 116.4 becomes "116.4", which parses back
	 * to the same double.
	 */
	public BusStation(String statName, double statLongitude,
			double statLatitude) {
		super();
		this.statName = statName;
		this.statLongitude = String.valueOf(statLongitude);
		this.statLatitude = String.valueOf(statLatitude);
	}

	public String getStatName() {
		return statName;
	}

	public void setStatName(String statName) {
		this.statName = statName;
	}

	public double getStatLongitude() {
		return toDouble(statLongitude);
	}

	public void setStatLongitude(String statLongitude) {
		this.statLongitude = statLongitude;
	}

	public double getStatLatitude() {
		return toDouble(statLatitude);
	}

	@Override
	public String toString() {
		return "BusStation [statName=" + statName + ", statLongitude="
				+ statLongitude + ", statLatitude=" + statLatitude
				+ ", busNum=" + busNum + "]";
	}

	public void setStatLatitude(String statLatitude) {
		this.statLatitude = statLatitude;
	}

	public int getBusNum() {
		return busNum;
	}

	public void setBusNum(int busNum) {
		this.busNum = busNum;
	}

	/**
	 * Each add method raises its counter by one from the default 0, so a caller can tally buses
	 * per station.
	 */
	public void addBusInsideNum() {
		busNum++;
	}

	public void addBusRunNum() {
		busRunNum++;
	}

	public void addBusAwayNum() {
		busAwayNum++;
	}

	/**
	 * A null string throws NullPointerException and non-numeric text throws NumberFormatException,
	 * so both getters and getLocation fail until the coordinates are set.
	 */
	private double toDouble(String str) {
		return Double.parseDouble(str);
	}

	public LatLng getLocation() {
		return BusUtil.gpsToBaiDu(new LatLng(toDouble(statLatitude), toDouble(statLongitude)));
	}
}
