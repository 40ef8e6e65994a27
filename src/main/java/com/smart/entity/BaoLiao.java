package com.smart.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A citizen report: its text, poster icon and pictures.
 */
public class BaoLiao extends Base {

	private static final long serialVersionUID = 2896071531049811215L;

	private int id = 0;
	private String title = "";
	private String description = "";
	private long posttime = 0;
	private String icon = "";
	private int hit = 0;
	private String type = "";
	private List<String> picurl = new ArrayList<String>();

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getPosttime() {
		return posttime;
	}

	public void setPosttime(long posttime) {
		this.posttime = posttime;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getHit() {
		return hit;
	}

	public void setHit(int hit) {
		this.hit = hit;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<String> getPicurl() {
		return picurl;
	}

	public void setPicurl(List<String> picurl) {
		this.picurl = picurl;
	}
}
