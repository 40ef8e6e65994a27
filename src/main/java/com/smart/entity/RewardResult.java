package com.smart.entity;

/**
 * The answer to a prize draw: status, the prize code and its picture.
 */
public class RewardResult extends Base {

	private static final long serialVersionUID = 5946458447322963014L;

	private int status = 0;
	private String code = "";
	private String img = "";

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
