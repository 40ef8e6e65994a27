/*
 * Serializable home page section holding a section id, name, logo, jump URL and an ordered list of
 * HomePageSmallItem children; every field starts non-null, with 0 and empty strings.
 */
package com.smart.entity;

import java.util.ArrayList;
import java.util.List;

public class HomePageItem extends Base {

	private static final long serialVersionUID = -5431125315949090936L;

	private int lmId = 0;

	private List<HomePageSmallItem> mList = new ArrayList<HomePageSmallItem>();

	private String lmName = "";

	private String lmLogo = "";

	private String jumpUrl = "";

	public int getLmId() {
		return lmId;
	}

	public void setLmId(int lmId) {
		this.lmId = lmId;
	}

	/**
	 * Appends to the end, so getItem indexes follow insertion order.
	 */
	public void addItem(HomePageSmallItem mHomePageSmallItem) {
		mList.add(mHomePageSmallItem);
	}

	public String getLmName() {
		return lmName;
	}

	public void setLmName(String lmName) {
		this.lmName = lmName;
	}

	public String getLmLogo() {
		return lmLogo;
	}

	public void setLmLogo(String lmLogo) {
		this.lmLogo = lmLogo;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
	 */
	public HomePageSmallItem getItem(int index) {
		return mList.get(index);
	}

	/**
	 * Returns the internal list itself, so changes made through it alter this item.
	 */
	public List<HomePageSmallItem> getList() {
		return mList;
	}
}
