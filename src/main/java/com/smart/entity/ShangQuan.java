package com.smart.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop entry: its title, the page it opens and its pictures.
 */
public class ShangQuan extends Base {

	private static final long serialVersionUID = 8000458826617006153L;

	private int id = 0;
	private String title = "";
	private String jumpUrl = "";
	private List<String> picList = new ArrayList<String>();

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

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void addPicList(String picurl) {
		picList.add(picurl);
	}

	public String getPicList(int index) {
		return picList.get(index);
	}

}
