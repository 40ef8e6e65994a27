package com.smart.entity;

/**
 * One news item of a home page column; a vod id when it is a video.
 */
public class HomePageSmallItem extends Base {

	private static final long serialVersionUID = -2541802916407312718L;

	private int fid = 0;
	private int aid = 0;
	private long posttime = 0;
	private String title = "";
	private String picUrl = "";
	private String vodid = "";
	private String copyForm = "";
	private String author = "";

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public long getPosttime() {
		return posttime;
	}

	public void setPosttime(long posttime) {
		this.posttime = posttime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getVodid() {
		return vodid;
	}

	public void setVodid(String vodid) {
		this.vodid = vodid;
	}

	public String getCopyForm() {
		return copyForm;
	}

	public void setCopyForm(String copyForm) {
		this.copyForm = copyForm;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
