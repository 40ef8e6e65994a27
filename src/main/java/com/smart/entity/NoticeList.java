/*
 * Reads a JSON reply into a NoticeList: the status comes first, then, if it is 1, each "list"
 * element becomes one Notice with id, title and content.
 */
package com.smart.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeList extends BaseList<Notice> {

	private static final long serialVersionUID = -3472062332971379549L;

	public static NoticeList parse(JSONObject obj) {
		NoticeList list = new NoticeList();
		// A missing key or wrong type ends parsing silently; items added before the failure are
		// kept.
		try {
			if (obj != null) {
				list.setStatus(obj.getInt("status"));
				if (list.getStatus() == 1) {
					JSONArray jsarray = obj.getJSONArray("list");
					if (jsarray != null) {
						for (int i = 0; i < jsarray.length(); i++) {
							JSONObject jsondata = jsarray
									.getJSONObject(i);
							Notice live = new Notice();
							live.setId(jsondata.getInt("id"));
							live.setTitle(jsondata.getString("title"));
							live.setContent(jsondata.getString("content"));
							list.getDataList().add(live);
						}
						return list;
					}
				}
			}
		} catch (Exception e) {

		}
		return list;
	}

}
