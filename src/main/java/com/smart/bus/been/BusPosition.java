/*
 * Holds one bus's reported state: its code, a preStationOrder value, a time string, raw longitude
 * and latitude, and two integer status values. getLocation turns the stored coordinates into a
 * LatLng through BusUtil.gpsToBaiDu for the Baidu map.
 */
package com.smart.bus.been;

import com.baidu.mapapi.model.LatLng;
import com.smart.bus.BusUtil;

import java.io.Serializable;

public class BusPosition implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 8153006633276679152L;
	private int busCode;
	private int preStationOrder;
	private String curtime;
	private double busLongitude;
	private double busLatitude;
	private int sxxStatus;
	private int busFlag;

	public int getBusCode() {
		return busCode;
	}

	public void setBusCode(int busCode) {
		this.busCode = busCode;
	}

	

	public int getPreStationOrder() {
		return preStationOrder;
	}

	public void setPreStationOrder(int preStationOrder) {
		this.preStationOrder = preStationOrder;
	}

	public String getCurtime() {
		return curtime;
	}

	public void setCurtime(String curtime) {
		this.curtime = curtime;
	}

	public double getBusLongitude() {
		return busLongitude;
	}

	public void setBusLongitude(double busLongitude) {
		this.busLongitude = busLongitude;
	}

	public double getBusLatitude() {
		return busLatitude;
	}

	public void setBusLatitude(double busLatitude) {
		this.busLatitude = busLatitude;
	}

	public int getSxxStatus() {
		return sxxStatus;
	}

	public void setSxxStatus(int sxxStatus) {
		this.sxxStatus = sxxStatus;
	}

	public int getBusFlag() {
		return busFlag;
	}

	public void setBusFlag(int busFlag) {
		this.busFlag = busFlag;
	}
	
	/**
	 * Builds the LatLng latitude first, as its constructor expects, and converts again on every
	 * call because nothing is cached.
	 */
	public LatLng getLocation() {
		return BusUtil.gpsToBaiDu(new LatLng(busLatitude, busLongitude));
	}
}
