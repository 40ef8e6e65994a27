package com.smart.bus.been;

/**
 * One transfer search kept in change_history_table: the two places and their stations.
 */
public class ChangeHistory extends DataBase {

	private static final long serialVersionUID = -6211373212745447727L;

	private String fromPositionName;
	private String startStation;
	private String endStation;
	private String toPositionName;

	public String getFromPositionName() {
		return fromPositionName;
	}

	public void setFromPositionName(String fromPositionName) {
		this.fromPositionName = fromPositionName;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public String getToPositionName() {
		return toPositionName;
	}

	public void setToPositionName(String toPositionName) {
		this.toPositionName = toPositionName;
	}
}
