/*
 * Parses a JSON reply into Subject entries with id, votemark, title and picurl, reading the "list"
 * array only when the status is 1.
 */
package com.smart.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectList extends BaseList<Subject> {

	private static final long serialVersionUID = 1916283450806918638L;

	public static SubjectList parse(JSONObject obj) {
		SubjectList list = new SubjectList();
		// A missing key or wrong type in any element stops the loop silently; the returned list
		// keeps the status and the items read before that element.
		try {
			if (obj != null) {
				list.setStatus(obj.getInt("status"));
				if (list.getStatus() == 1) {
					JSONArray jsarray = obj.getJSONArray("list");
					if (jsarray != null) {
						for (int i = 0; i < jsarray.length(); i++) {
							JSONObject jsondata = jsarray
									.getJSONObject(i);
							Subject subject = new Subject();
							subject.setId(jsondata.getInt("id"));
							subject.setVotemark(jsondata.getInt("votemark"));
							subject.setTitle(jsondata.getString("title"));
							subject.setPicurl(jsondata.getString("picurl"));
							list.getDataList().add(subject);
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
