package com.smart.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A news item: its text, counts, pictures and time; type "1" and haveVideo for a video, ifvote 1 for a vote.
 */
public class News extends Base {

	private static final long serialVersionUID = -3930557826208262400L;

	private int id = 0;
	private String title = "";
	private String description = "";
	private int hits = 0;
	private int commentCount = 0;
	private long posttime = 0;
	private String copyForm = "";
	private String author = "";
	private String type = "";
	private int ifvote = 0;
	private boolean haveVideo = false;
	private String collectionTime = "";
	private List<String> imageurls = new ArrayList<String>();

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

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public long getPosttime() {
		return posttime;
	}

	public void setPosttime(long posttime) {
		this.posttime = posttime;
	}

	public String getCopyForm() {
		return copyForm;
	}

	public void setCopyForm(String copyForm) {
		this.copyForm = copyForm;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIfvote() {
		return ifvote;
	}

	public void setIfvote(int ifvote) {
		this.ifvote = ifvote;
	}

	public boolean isHaveVideo() {
		return haveVideo;
	}

	public void setHaveVideo(boolean haveVideo) {
		this.haveVideo = haveVideo;
	}

	public String getCollectionTime() {
		return collectionTime;
	}

	public void setCollectionTime(String collectionTime) {
		this.collectionTime = collectionTime;
	}

	public List<String> getImageurls() {
		return imageurls;
	}

	public void addImageUrl(String imageurl) {
		imageurls.add(imageurl);
	}

	public void setImageUrl(List<String> imageurls) {
		this.imageurls = imageurls == null ? new ArrayList<String>() : imageurls;
	}

}
