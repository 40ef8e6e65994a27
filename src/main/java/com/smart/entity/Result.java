/*
 * Carries a reply's status and message; parse reads both from a JSONObject.
 */
package com.smart.entity;

import org.json.JSONObject;

public class Result {
	private Integer status = 0;
	private String msg = "";

	private String errMessage;

	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}


	/**
	 * A null obj gives status 0 and an empty msg. If status is present but msg is missing, status
	 * is kept and msg stays empty, because the exception is swallowed after the first assignment.
	 */
	public static Result parse(JSONObject obj) {
		Result result = new Result();
		if (obj != null) {
			try {
				result.setStatus( obj.getInt("status") );
				result.setMsg( obj.getString("msg") );
			}
			catch (Exception e) {
			}
		}
		
		return result;
	}
	
}
