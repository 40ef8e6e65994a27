package com.smart.bus.been;

import java.io.Serializable;

/**
 * Base of the records kept in the local bus database: the row id and the time it was last used.
 */
public class DataBase implements Serializable {

	private static final long serialVersionUID = 4394436311208871519L;

	private int id;
	private long time;

	public DataBase() {
	}

	public DataBase(int id, long time) {
		this.id = id;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
