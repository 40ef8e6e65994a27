package com.smart.entity;

/**
 * A prize won in a draw: its title, code, number and the winner's phone.
 */
public class Reward_requst extends Base {

	private static final long serialVersionUID = -4590224651106519493L;

	private String title = "";
	private String code = "";
	private String number = "";
	private String mobile = "";
	private String otherdraw = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOtherdraw() {
		return otherdraw;
	}

	public void setOtherdraw(String otherdraw) {
		this.otherdraw = otherdraw;
	}
}
