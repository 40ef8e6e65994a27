/*
 * Parses a JSON response into an EmergencyList, reading status first and, when it is 1, turning
 * each list entry into an Emergency with id, level and title.
 */
package com.smart.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyList extends BaseList<Emergency>{

	private static final long serialVersionUID = 4411692504142810381L;

	public EmergencyList(){
	}
	
	public static EmergencyList parse(JSONObject obj){
		EmergencyList list = new EmergencyList();
		try{
			if(obj!=null){
				list.setStatus(obj.getInt("status"));
				if(list.getStatus()==1){
					JSONArray jsarray = obj.getJSONArray("list");
					if (jsarray != null) {
						for (int i = 0; i < jsarray.length(); i++) {
							JSONObject json = jsarray.getJSONObject(i);
							Emergency data = new Emergency();
							data.setId(json.getInt("id"));
							// The level comes from the JSON key levels. A failing entry ends the
							// loop and the exception is swallowed, which leaves earlier entries in
							// place.
							data.setLevel(json.getInt("levels"));
							data.setTitle(json.getString("title"));
							list.getDataList().add(data);
						}
					}
				}
			}
		}catch(Exception e){}
		return list;
	}
}
