/*
 * Holds one message record as filled by MessageList.parse.
 */
package com.smart.entity;

public class ReadMessage  {

	private int id;
	private int titleid;
	private int ifnew;
	private int type;
	private long posttime;
	private String title;

	/**
	 * Sets every numeric field to -1 and title to an empty string. It is an ordinary method, so a
	 * new instance keeps zeros and a null title unless it is called.
	 */
	public void Messge() {
		id = -1;
		ifnew = -1;
		type = -1;
		posttime = -1;
		titleid = -1;
		title = "";
	}

	public int getIfnew() {
		return ifnew;
	}

	public void setIfnew(int ifnew) {
		this.ifnew = ifnew;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTitleid() {
		return titleid;
	}

	public void setTitleid(int titleid) {
		this.titleid = titleid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPosttime(long posttime) {
		this.posttime = posttime;
	}

	public int getId() {
		return id;
	}

	
	public long getPosttime() {
		return posttime;
	}

}
