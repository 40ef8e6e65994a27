package com.smart.bus.been;

import java.util.List;

/**
 * A bus server answer: status 1 on success and the list of results.
 */
public class ResultList<T> {

	private int status;
	private List<T> results;

	public int getStatus() {
		return status;
	}

	public List<T> getResults() {
		return results;
	}
}
