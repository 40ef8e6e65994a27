package com.smart.entity;

/**
 * A notice: its title, text, author and time.
 */
public class Notice extends Base {

	private static final long serialVersionUID = -1640738563618418052L;

	private int id = 0;
	private String title = "";
	private String content = "";
	private String author = "";
	private String posttime = "";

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPosttime() {
		return posttime;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}
}
