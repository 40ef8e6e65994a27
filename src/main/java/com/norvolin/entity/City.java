package com.norvolin.entity;

/**
 * A city by name and its weather id (the woeid).
 */
public class City extends Base {

	private static final long serialVersionUID = 6385206123413386237L;
	private String name;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
