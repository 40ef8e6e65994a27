/*
 * Turns a JSON reply into a MessageList of ReadMessage entries: the status is stored first, and
 * only a status of 1 leads to reading the "list" array, one entry per element. Any failure outside
 * the per-item block is swallowed, and the partly filled list is returned.
 */
package com.smart.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageList extends BaseList<ReadMessage> {

	private static final long serialVersionUID = -1595679002382932905L;

	public static MessageList parse(JSONObject obj) {
		MessageList list = new MessageList();
		try {
			if (obj != null) {
				list.setStatus(obj.getInt("status"));
				if (list.getStatus() == 1) {
					JSONArray jsarray = obj.getJSONArray("list");
					if (jsarray != null) {
						int nNews = jsarray.length();
						for (int i = 0; i < nNews; i++) {
							JSONObject item = jsarray
									.getJSONObject(i);
							ReadMessage readMessage = new ReadMessage();

							// If a field is missing or has the wrong type, the fields set before
							// it stay, the rest keep their defaults, and the item is still added.
							try {
								readMessage.setId(item.getInt("id"));
								readMessage.setTitleid(item.getInt("titleid"));
								readMessage.setTitle(item.getString("title"));
								readMessage.setPosttime(item
										.getLong("posttime"));
								readMessage.setIfnew(item.getInt("ifnew"));
								readMessage.setType(item.getInt("type"));

							} catch (Exception e) {
								e.printStackTrace();
							}
							list.getDataList().add(readMessage);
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
