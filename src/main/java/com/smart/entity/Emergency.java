package com.smart.entity;

/**
 * An emergency notice: its title and level.
 */
public class Emergency extends Base {

	private static final long serialVersionUID = 3802736455270532613L;

	private int id = 0;
	private int level = 0;
	private String title = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
