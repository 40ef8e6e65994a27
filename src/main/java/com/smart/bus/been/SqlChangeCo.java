/*
 * Groups the data of one from-to record: origin and destination place names, start and end
 * stations, a station name, a fromlinetocode string and a long time value. It has only accessors,
 * toString and two constructors, so it stores whatever the caller passes without checking it.
 */
package com.smart.bus.been;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form depends on the computed default and
 * changes when the fields change.
 */
public class SqlChangeCo implements Serializable {
    private String fromPositionName;// 起始地名称
    /**
     * A plain long with no unit fixed by this class; toString prints it as a number.
     */
    private long time;
    private String startStation;// 起始地站点
    private String endStation;
    private String toPositionName;
    private String statName;
    private String fromlinetocode;
    
    
    public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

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

    public String getStatName() {
        return statName;
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }

    @Override
    public String toString() {
        return "SqlChangeCo [fromPositionName=" + fromPositionName + ", time="
				+ time + ", startStation=" + startStation + ", endStation="
				+ endStation + ", toPositionName=" + toPositionName
				+ ", statName=" + statName + ", fromlinetocode="
				+ fromlinetocode + "]";
	}

	public String getFromlinetocode() {
		return fromlinetocode;
	}

	public void setFromlinetocode(String fromlinetocode) {
		this.fromlinetocode = fromlinetocode;
	}

	/**
	 * Leaves every string null and time at 0.
	 */
	public SqlChangeCo() {

    }

    /**
     * Arguments follow the field order, with time second; the six strings share one type, so
     * swapping two of them compiles without error.
     */
    public SqlChangeCo(String fromPositionName, long time, String startStation,
					   String endStation, String toPositionName, String statName, String fromlinetocode) {
        super();
        this.fromPositionName = fromPositionName;
        this.time = time;
        this.startStation = startStation;
        this.endStation = endStation;
        this.toPositionName = toPositionName;
        this.statName = statName;
        this.fromlinetocode = fromlinetocode;
    }

}
