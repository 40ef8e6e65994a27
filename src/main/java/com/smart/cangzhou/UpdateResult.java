/*
 * Holds the result of a version check, with defaults of status 0, version 1 and an empty message
 * and APK URL. parse fills these fields from a JSON reply.
 */
package com.smart.cangzhou;

import org.json.JSONObject;

public class UpdateResult {
	private Integer status = 0;
	private Integer version = 1;
	private String msg = "";
	private String apkurl = "";
	
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getApkurl() {
		return apkurl;
	}
	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}
	
	/**
	 * Status is required and version and msg are optional; apkurl is read only when status is 1.
	 * Any JSON error is swallowed, keeping the fields set so far: status 1 without apkurl gives
	 * status 1 and an empty URL. A null object returns all defaults.
	 */
	public static UpdateResult parse(JSONObject obj){
		UpdateResult result = new UpdateResult();
		try {
			if(obj != null){
				result.setStatus(obj.getInt("status"));
				if(obj.has("version")){
					result.setVersion(obj.getInt("version"));
				}
				if(obj.has("msg")){
					result.setMsg(obj.getString("msg"));
				}
				if(result.getStatus() == 1){
					result.setApkurl(obj.getString("apkurl"));
				}
			}
		} catch (Exception e) {
		}
		return result;
	}
}
