package com.smart.entity;

/**
 * One picture of a picture set: its address and caption.
 */
public class Photo extends Base {

	private static final long serialVersionUID = -7361237400826516373L;

	private String url = "";
	private String name = "";

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Photo() {
	}

	public Photo(String url, String name) {
		this.url = url;
		this.name = name;
	}

}
