/*
 * Holds one splash image as an id and an image URL, and parses a JSON reply into a plain list of
 * them; the reply's status is checked but not kept.
 */
package com.smart.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashUrl {
	private Integer id;
	private String imageurl;

	public Integer getId() {
		return id;
	}

	/**
	 * Defaults to id 0 and an empty URL.
	 */
	public SplashUrl() {
		id = 0;
		imageurl = "";
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	/**
	 * Returns an empty list when obj is null, when status is not 1, or when the first item fails;
	 * a later failure keeps the items read before it.
	 */
	public static List<SplashUrl> parse(JSONObject obj) {
		List<SplashUrl> mList = new ArrayList<SplashUrl>();
		try {
			if (obj != null) {
				if (obj.getInt("status") == 1) {
					JSONArray jsdata = obj.getJSONArray("list");
					if (jsdata != null) {
						for (int i = 0; i < jsdata.length(); i++) {
							JSONObject object = jsdata.getJSONObject(i);
							SplashUrl splash = new SplashUrl();
							splash.setId(object.getInt("id"));
							splash.setImageurl(object.getString("imgurl"));
							mList.add(splash);
						}
						return mList;
					}
				}
			}
		} catch (Exception e) {

		}
		return mList;
	}
}
