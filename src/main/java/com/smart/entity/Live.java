package com.smart.entity;

/**
 * A live channel: its title, picture and stream address.
 */
public class Live extends Base {

	private static final long serialVersionUID = -8069834420434437312L;

	private int id = 0;
	private String title = "";
	private String picurl = "";
	private String liveurl = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getLiveurl() {
		return liveurl;
	}

	public void setLiveurl(String liveurl) {
		this.liveurl = liveurl;
	}
}
