/*
 * Parses a JSON reply into ShangQuan items: once the status is stored, a status of 1 leads to
 * reading each "list" element's aid, title, jumpurl and imgurl pictures.
 */
package com.smart.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShangQuanList extends BaseList<ShangQuan> {

	public static ShangQuanList parse(JSONObject obj) {
		ShangQuanList list = new ShangQuanList();
		// A missing key or wrong type anywhere stops parsing without notice, and the items read so
		// far are returned.
		try {
			if (obj != null) {
				list.setStatus(obj.getInt("status"));
				if (list.getStatus() == 1) {
					JSONArray jsarray = obj.getJSONArray("list");
					if (jsarray != null) {

						for (int i = 0; i < jsarray.length(); i++) {
							JSONObject coljson = jsarray
									.getJSONObject(i);
							ShangQuan lm = new ShangQuan();
							// The item id comes from the aid key, not from id.
							lm.setId(coljson.getInt("aid"));
							lm.setTitle(coljson.getString("title"));
							lm.setJumpUrl(coljson.getString("jumpurl"));
							JSONArray jsonpics = coljson.getJSONArray("imgurl");
							if (jsonpics != null) {
								int nPics = jsonpics.length();
								for (int j = 0; j < nPics; j++)
									lm.addPicList(jsonpics.getString(j));
							}
							list.getDataList().add(lm);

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
