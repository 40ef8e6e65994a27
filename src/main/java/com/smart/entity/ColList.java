/*
 * Builds a ColList from JSON in two ways: parse reads fields by hand, while parse_v2 maps the
 * whole response through Gson into ColInfoList and copies each entry into a Col. Both return a
 * list even on failure, carrying whatever status and entries were set.
 */
package com.smart.entity;

import com.google.gson.Gson;
import com.smart.entity_v1.ColInfoList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColList extends BaseList<Col> {

	private static final long serialVersionUID = -4882697629355907584L;
	public ColList() {
		super();
	}
	
	public static ColList parse(JSONObject obj){
		ColList list = new ColList();
		try{
			if(obj != null){
				list.setStatus(obj.getInt("status"));
				if(list.getStatus()==1){
					JSONArray jsarray = obj.getJSONArray("list");
					if(jsarray != null){
						for(int i=0; i<jsarray.length(); i++){
							JSONObject coljson = jsarray.getJSONObject(i);
							Col lm = new Col();
							lm.setId(coljson.getInt("id"));
							lm.setName(coljson.getString("name"));
							// A missing or non-string logo only blanks the picture URL instead of
							// ending the whole parse.
							try{
								lm.setPicUrl(coljson.getString("logo"));
							}catch(Exception e){
								lm.setPicUrl("");
							}
							list.getDataList().add(lm);
						}
						
					}
				}
			}
		}catch(Exception e){
		}
		return list;
	}
	
	/**
	 * obj must be non-null, since its text is handed to Gson. Status and message are copied
	 * whenever Gson yields an object, but the data list is replaced only when status is 1.
	 */
	public static ColList parse_v2(JSONObject obj){
		ColList list = new ColList();
		Gson gson = new Gson();
		ColInfoList mColInfoList = gson.fromJson(obj.toString(), ColInfoList.class);
		if (mColInfoList != null) {
			list.setStatus(mColInfoList.getStatus());
			list.setMsg(mColInfoList.getMessage());
			if (mColInfoList.getStatus() == 1) {
				List<Col> listcol = new ArrayList<Col>();
				for(int i=0;i<mColInfoList.getData().size();i++){
					// ColInfoList's img value becomes the Col's picUrl.
					Col mcol = new Col(mColInfoList.getData().get(i).getId(),
									   mColInfoList.getData().get(i).getName(),
									   mColInfoList.getData().get(i).getImg());
					listcol.add(mcol);
				}
				list.setDataList(listcol);
				return list;
			}
		}
		return list;
	}

}
