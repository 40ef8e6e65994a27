package com.smart.entity;

/**
 * A picture set in a list: its cover, caption, time and counts.
 */
public class ImageNews extends Base {

	private static final long serialVersionUID = 4209937287361452731L;

	private int id = 0;
	private String description = "";
	private String time = "";
	private int hits = 0;
	private int comments = 0;
	private int diggnum = 0;
	private String picurl = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public int getDiggnum() {
		return diggnum;
	}

	public void setDiggnum(int diggnum) {
		this.diggnum = diggnum;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
