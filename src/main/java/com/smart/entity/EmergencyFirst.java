/*
 * Holds one emergency entry's id and title, and parses it from a response whose list key is a
 * single object, not an array.
 */
package com.smart.entity;

import org.json.JSONObject;

public class EmergencyFirst extends Base{

	private static final long serialVersionUID = 1093922449080922452L;
	
	private Integer id;
	private String title;
	
	public EmergencyFirst(){
		setId(0);
		setTitle("");
	}
	
	public EmergencyFirst(Integer _id,String _title){
		setId(_id);
		setTitle(_title);
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the defaults, id 0 and an empty title, when obj is null, status is not 1 or a field
	 * is missing; the result has no status, so those defaults are all a caller sees of a failure.
	 */
	public static EmergencyFirst parse(JSONObject obj){
		EmergencyFirst data = new EmergencyFirst();
		if(obj!=null)
			try{
				if(obj.getInt("status")==1){
					JSONObject json = obj.getJSONObject("list");
					if(json!=null){
						data.id = json.getInt("id");
						data.title = json.getString("title");
					}
				}
			}catch(Exception e){}
		return data;
	}
}
