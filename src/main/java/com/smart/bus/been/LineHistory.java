/*
 * Records one line in the history: its code and its first and last station names, on top of the id
 * and time handled by DataBase.
 */
package com.smart.bus.been;

public class LineHistory extends DataBase {

	private static final long serialVersionUID = -2051455898963859182L;

	private String lineCode;
	private String firstStation;
	private String lastStation;

	@Override
	public String toString() {
		return "LineHistory [lineCode=" + lineCode + ", firstStation="
				+ firstStation + ", lastStation=" + lastStation + "]";
	}
	/**
	 * Leaves the three strings null for the setters to fill.
	 */
	public LineHistory() {

	}
	/**
	 * Passes id and time to the DataBase constructor before setting this class's own fields.
	 */
	public LineHistory(int id,long time,String lineCode, String firstStation,
			String lastStation) {
		super(id,time);
		this.lineCode = lineCode;
		this.firstStation = firstStation;
		this.lastStation = lastStation;
	}

	public String getLineCode() {
		return lineCode;
	}

	public void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}

	public String getFirstStation() {
		return firstStation;
	}

	public void setFirstStation(String firstStation) {
		this.firstStation = firstStation;
	}

	public String getLastStation() {
		return lastStation;
	}

	public void setLastStation(String lastStation) {
		this.lastStation = lastStation;
	}
}
