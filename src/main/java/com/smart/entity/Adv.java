package com.smart.entity;

/**
 * An advert or banner page: its picture and, for a video, its vod id.
 */
public class Adv extends Base {

	private static final long serialVersionUID = -2403612455125741290L;

	private String id = "";
	private String title = "";
	private String picurl = "";
	private String posttime = "";
	private String vodid = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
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

	public String getPosttime() {
		return posttime;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}

	public String getVodid() {
		return vodid;
	}

	public void setVodid(String vodid) {
		this.vodid = vodid;
	}
}
