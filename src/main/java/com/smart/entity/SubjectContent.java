/*
 * Serializable record for one article in a subject, filled by SubjectContentList.parse.
 */
package com.smart.entity;

import java.io.Serializable;

public class SubjectContent implements Serializable {
	private static final long serialVersionUID = -5189578194448010531L;

	public int getmZtid() {
		return mZtid;
	}

	public void setmZtid(int mZtid) {
		this.mZtid = mZtid;
	}

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public long getmPostTime() {
		return mPostTime;
	}

	public void setmPostTime(long mPostTime) {
		this.mPostTime = mPostTime;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public int getmCommentCount() {
		return mCommentCount;
	}

	public void setmCommentCount(int mCommentCount) {
		this.mCommentCount = mCommentCount;
	}

	public int getmHits() {
		return mHits;
	}

	public void setmHits(int mHits) {
		this.mHits = mHits;
	}

	public String getmPicUrl() {
		return mPicUrl;
	}

	public void setmPicUrl(String mPicUrl) {
		this.mPicUrl = mPicUrl;
	}

	/**
	 * Picture URL, title and vodid default to empty strings and post time to -1, so an item whose
	 * parse failed early still returns non-null strings and a post time that is easy to recognise.
	 */
	private int mZtid;
	private String mPicUrl = "";
	private String mTitle = "";
	private long mPostTime = -1;
	private int mCommentCount;
	private int mHits;
	private int mId;
	/**
	 * Filled only when the reply carries vodid; otherwise it stays empty.
	 */
	private String vodid = "";

	public String getVodid() {
		return vodid;
	}

	public void setVodid(String vodid) {
		this.vodid = vodid;
	}
}
