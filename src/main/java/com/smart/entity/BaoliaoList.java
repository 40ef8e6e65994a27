/*
 * Parses a JSON response into a list of BaoLiao items, reading status first and the list array
 * only when status is 1. Each entry must carry id, title, description, posttime, icon, hits and
 * type. Any exception is printed and the list built so far is returned, so items before a bad
 * entry are kept.
 */
package com.smart.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoliaoList  extends  BaseList<BaoLiao>{

	private static final long serialVersionUID = -1595679002382932905L;
	public BaoliaoList() {
		super();
	}
	
	public static BaoliaoList parse(JSONObject obj){
		BaoliaoList list = new BaoliaoList();
		try{
			if(obj != null){
				list.setStatus(obj.getInt("status"));
				if(list.getStatus()==1){
					JSONArray jsarray = obj.getJSONArray("list");
					if(jsarray != null){
						int nNews = jsarray.length();
						for(int i=0; i<nNews; i++){
							JSONObject item = jsarray.getJSONObject(i);
							BaoLiao news = new BaoLiao();
							news.setId(item.getInt("id"));
							news.setTitle(item.getString("title"));
							news.setDescription(item.getString("description"));
							news.setPosttime(item.getLong("posttime"));
							news.setIcon(item.getString("icon"));
							news.setHit(item.getInt("hits"));
							news.setType(item.getString("type"));
							// picurl is optional; when present every string in the array is copied
							// in order, otherwise the item's picture list is not set.
							if(item.has("picurl")){
								JSONArray pic = item.getJSONArray("picurl");
								List<String> picList = new ArrayList<String>();
								for(int j=0;j<pic.length();j++){
									picList.add(pic.getString(j));
								}
								news.setPicurl(picList);
							}
							list.getDataList().add(news);
						}
						
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
}
