/*
 * Holds one transfer plan as an ordered list of ChangeSchemeStep entries, plus a flag saying
 * whether the plan is collected.
 */
package com.smart.bus.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 换乘方案类
 */
public class ChangeScheme implements Serializable {

	private static final long serialVersionUID = 8081069333927471555L;


	private List<ChangeSchemeStep> list;

	public List<ChangeSchemeStep> getList() {
		return list;
	}

	public void setList(List<ChangeSchemeStep> list) {
		this.list = list;
	}

	private boolean isCollectioned;

	@Override
	public String toString() {
		return "ChangeScheme [list=" + list + ", isCollectioned="
				+ isCollectioned + "]";
	}

	public boolean isCollectioned() {
		return isCollectioned;
	}

	public void setCollectioned(boolean isCollectioned) {
		this.isCollectioned = isCollectioned;
	}

	/**
	 * Starts with an empty list so callers can add steps at once; getList returns null only after
	 * setList(null).
	 */
	public ChangeScheme() {
		list = new ArrayList<ChangeSchemeStep>();
	}



}
