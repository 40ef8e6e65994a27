package com.smart.entity;

/**
 * A comment: its text, poster and time.
 */
public class Comment extends Base {

	private static final long serialVersionUID = -6417213462785730862L;

	private int id = 0;
	private String content = "";
	private long posttime = 0;
	private String username = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getPosttime() {
		return posttime;
	}

	public void setPosttime(long posttime) {
		this.posttime = posttime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
