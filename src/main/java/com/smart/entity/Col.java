/*
 * Serializable column entry holding an id, a name and a picture URL.
 */
package com.smart.entity;

public class Col extends  Base{

	
	private static final long serialVersionUID = -4263817976216824493L;
	private Integer id;
	private String name;
	private String picUrl;

	/**
	 * Defaults of 0 and empty strings keep a fresh instance's getters from returning null.
	 */
	public Col() {
		setId(0);
		setName("");
		setPicUrl("");
	}

	public Col(Integer id, String name, String picUrl) {
		super();
		this.id = id;
		this.name = name;
		this.picUrl = picUrl;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String bmurl) {
		this.name = bmurl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
