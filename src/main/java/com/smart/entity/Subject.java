package com.smart.entity;

/**
 * A subject (special topic): its title, picture and whether it takes votes.
 */
public class Subject extends Base {

	private static final long serialVersionUID = 1577937498458412398L;

	private int id = 0;
	private String title = "";
	private String picurl = "";
	private int votemark = 0;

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

	public int getVotemark() {
		return votemark;
	}

	public void setVotemark(int votemark) {
		this.votemark = votemark;
	}
}
