package com.smart.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed list answer: its status (1 is success), its message and its items.
 */
public class BaseList<T> extends Base {

	private static final long serialVersionUID = 6139741640390327341L;

	private int status = 0;
	private String msg = "";
	private List<T> dataList = new ArrayList<T>();

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<T> getDataList() {
		return dataList;
	}

	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}

	public int size() {
		return dataList.size();
	}
}
