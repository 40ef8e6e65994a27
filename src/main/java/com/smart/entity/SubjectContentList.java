/*
 * Parses a JSON reply into SubjectContent entries: the status is stored, and when it is 1 each
 * element of the "atclist" array becomes one entry.
 */
package com.smart.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectContentList extends BaseList<SubjectContent> {

	private static final long serialVersionUID = -8151065275725556659L;

	public static SubjectContentList parse(JSONObject obj) {
		SubjectContentList list = new SubjectContentList();
		try {
			if (obj != null) {
				list.setStatus(obj.getInt("status"));
				if (list.getStatus() == 1) {
					JSONArray jsarray = obj.getJSONArray("atclist");
					if (jsarray != null) {
						for (int i = 0; i < jsarray.length(); i++) {
							JSONObject jsondata = jsarray
									.getJSONObject(i);
							SubjectContent subject = new SubjectContent();
							// Fields are set in the order id, title, imgurl, hits, posttime,
							// comments. A failure at hits, for example, leaves id, title and
							// picture set and the rest at their defaults, and the entry is still
							// added.
							try {
								subject.setmId(jsondata.getInt("id"));
								subject.setmTitle(jsondata.getString("title"));
								subject.setmPicUrl(jsondata.getString("imgurl"));
								subject.setmHits(jsondata.getInt("hits"));
								subject.setmPostTime(jsondata
										.getLong("posttime"));
								subject.setmCommentCount(jsondata
										.getInt("comments"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							// vodid is optional, so it is read in its own block and a missing
							// value is ignored.
							try {
								subject.setVodid(jsondata.getString("vodid"));
							} catch (Exception e) {
							}

							list.getDataList().add(subject);
						}
						return list;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
