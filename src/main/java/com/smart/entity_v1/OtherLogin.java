/*
 * Holds the openid, nickname, icon and login type from a third-party sign-in.
 */
package com.smart.entity_v1;

public class OtherLogin {
	String openid;
	String nickname;
	String iocn;
	String type;

	public OtherLogin(String openid, String nickname, String iocn, String type) {
		this.openid = openid;
		this.nickname = nickname;
		this.iocn = iocn;
		this.type = type;
	}

	/**
	 * Creates an empty instance, so the fields can be set one by one through the setters.
	 */
	public OtherLogin() {
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIocn() {
		return iocn;
	}

	public void setIocn(String iocn) {
		this.iocn = iocn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
