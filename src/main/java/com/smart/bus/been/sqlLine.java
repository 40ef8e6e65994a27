package com.smart.bus.been;

/**
 * A favourite line as kept in line_collection_table. Query results are filled by column name, so
 * planBegin and planEnd (columns stattime and endtime) are set by the caller from the cursor.
 */
public class sqlLine extends DataBase {

	private static final long serialVersionUID = 2297853424046436530L;

	private String lineCode;
	private String firstStation;
	private String lastStation;
	private String planBegin;
	private String planEnd;
	private String sxx;
	private String lineTypeName;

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

	public String getPlanBegin() {
		return planBegin;
	}

	public void setPlanBegin(String planBegin) {
		this.planBegin = planBegin;
	}

	public String getPlanEnd() {
		return planEnd;
	}

	public void setPlanEnd(String planEnd) {
		this.planEnd = planEnd;
	}

	public String getSxx() {
		return sxx;
	}

	public void setSxx(String sxx) {
		this.sxx = sxx;
	}

	public void setLineTypeName(String lineTypeName) {
		this.lineTypeName = lineTypeName;
	}
}
