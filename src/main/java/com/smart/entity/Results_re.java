package com.smart.entity;

import java.io.Serializable;

/**
 * An answer of the invoice server: status (1 is success), its error text and its result, list.
 */
public class Results_re<T extends Serializable> extends Base {

	private static final long serialVersionUID = 3306546264780497735L;

	private int status = 0;
	private String errMessage = "";
	private T list;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	public T getList() {
		return list;
	}

	public void setList(T list) {
		this.list = list;
	}
}
