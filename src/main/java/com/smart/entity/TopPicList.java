/*
 * Parses a JSON reply into TopPic entries, reading id and picurl from each "list" element once the
 * status is 1.
 */
package com.smart.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopPicList extends BaseList <TopPic> {
	private static final long serialVersionUID = -635996529200004084L;

	public static TopPicList parse(JSONObject obj){
		TopPicList list = new TopPicList();
		// Any exception is swallowed, so the caller gets the status and whatever pictures were
		// read before the failure.
		try{
			if (obj != null){
				list.setStatus(obj.getInt("status"));
				if (list.getStatus() == 1){
					JSONArray jsarray = obj.getJSONArray("list");
					if (jsarray != null){
						for (int i=0; i<jsarray.length(); i++){
							JSONObject picjson = jsarray.getJSONObject(i);
							TopPic pic = new TopPic();
							pic.setId(picjson.getInt("id"));
							pic.setBmurl(picjson.getString("picurl"));
							list.getDataList().add(pic);
						}
						return list;
					}
				}
			}
		}
		catch (Exception e)
		{
	
		}
		return list;
	}

}
