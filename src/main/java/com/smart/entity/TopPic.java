/*
 * Holds one top picture as an id and an image URL; the no-argument constructor starts with 0 and
 * an empty URL, and the other constructor takes both values.
 */
package com.smart.entity;

public class TopPic extends Base {

	private static final long serialVersionUID = -5687064275253730847L;

	public TopPic() {
		id = 0;
		bmurl = "";
	}

	public TopPic(Integer _id, String _uri) {
		id = _id;
		bmurl = _uri;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBmurl() {
		return bmurl;
	}

	public void setBmurl(String bmurl) {
		this.bmurl = bmurl;
	}

	private Integer id;
	private String bmurl;

}
