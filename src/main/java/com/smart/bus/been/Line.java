package com.smart.bus.been;

import java.io.Serializable;

/**
 * One direction of a bus line as the bus server sends it. sxx is the direction, 0 or 1.
 */
public class Line implements Serializable {

	private static final long serialVersionUID = -3412374508216744290L;

	private String lineCode;
	private String displayName;
	private String lineTypeName;
	private String firstStation;
	private String lastStation;
	private String planBegin;
	private String planEnd;
	private int sxx;

	public String getLineCode() {
		return lineCode;
	}

	public void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getLineTypeName() {
		return lineTypeName;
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

	public String getPlanBegin() {
		return planBegin;
	}

	public String getPlanEnd() {
		return planEnd;
	}

	/**
	 * The direction as the text the server paths take, "0" or "1".
	 */
	public String getIntSxx() {
		return String.valueOf(sxx);
	}
}
