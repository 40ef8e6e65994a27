/*
 * Builds a home-page list of sections, each holding small article entries, from a server response
 * in one of two JSON layouts. parse reads an org.json object key by key and returns null on any
 * failure or on a status other than 1. parse_v2 maps the response through Gson onto IndexItemList
 * and copies its fields across. A non-1 status in parse_v2 yields a list that has the status set
 * and no sections. Both fill the data list inherited from BaseList.
 */
package com.smart.entity;

import com.google.gson.Gson;
import com.smart.entity_v1.IndexItemList;
import com.smart.entity_v1.NewsInfoList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageItemList extends BaseList<HomePageItem>{

	private static final long serialVersionUID = -4508589539590900184L;
	

	public static HomePageItemList parse(JSONObject obj)
	{
		HomePageItemList list = new HomePageItemList();
		try{
			if(obj!=null)
			{
				list.setStatus(obj.getInt("status"));
				// Only status 1 can produce a list; any other status falls through to the null
				// return, so a caller cannot tell it apart from a parse error.
				if(list.getStatus()==1)
				{
					JSONArray jsarray = obj.getJSONArray("list");
					if(jsarray!=null)
					{
						for (int j=0;j<jsarray.length();j++)
						{
							JSONObject mObject  = jsarray.getJSONObject(j);
							HomePageItem lm = new HomePageItem();
							lm.setLmId(mObject.getInt("id"));
							lm.setLmLogo(mObject.getString("logo"));
							lm.setLmName(mObject.getString("name"));
							
							// "listdata" is required: a section without it throws, and the whole
							// method returns null, discarding sections already built.
							JSONArray mArray  = mObject.getJSONArray("listdata");
							for (int i=0;i<mArray.length();i++)
							{ 
								JSONObject datajson = mArray.getJSONObject(i);
								HomePageSmallItem mItem = new HomePageSmallItem();
								mItem.setFid(datajson.getInt("fid"));
								mItem.setAid(datajson.getInt("id"));
								mItem.setPosttime(datajson.getLong("posttime"));
								mItem.setTitle(datajson.getString("title"));
								mItem.setPicUrl(datajson.getString("picurl"));
								mItem.setVodid(datajson.getString("vodid"));
								// copyfrom and author are optional: each has its own try, so a
								// missing key leaves that field at its default and the item is
								// still added.
								try
								{
									mItem.setCopyForm(datajson.getString("copyfrom"));
								}catch(Exception e){}
								
								try
								{
									mItem.setAuthor(datajson.getString("author"));
								}catch(Exception e){}
								lm.addItem(mItem);
							}
							
							list.getDataList().add(lm);
						}
						
						return list;
					}
				}
		
			}
		}catch(Exception e){
		}
		// Reached when obj is null, the status is not 1, or any required key is missing or has the
		// wrong type.
		return null;
	}
	
	//根据新闻API接口解析数据
		public static HomePageItemList parse_v2(JSONObject obj)
		{
			HomePageItemList list = new HomePageItemList();
			
			Gson gson = new Gson();
			// obj must be non-null, since toString is called on it directly.
			IndexItemList mNewsInfoList = gson.fromJson(obj.toString(),IndexItemList.class);
			if (mNewsInfoList != null) {
				list.setStatus(mNewsInfoList.getStatus());

					if (mNewsInfoList.getStatus() == 1) {
					 List<HomePageItem> listdata = new ArrayList<HomePageItem>();
					 for (int i = 0; i < mNewsInfoList.getList().size();
					  i++) { HomePageItem mHomePageItem = new
					  HomePageItem();
					  mHomePageItem.setJumpUrl(mNewsInfoList.getList().get(i).getJumpurl());
					  mHomePageItem
					  .setLmId(mNewsInfoList.getList().get(i).getId());
					  mHomePageItem.setLmLogo(mNewsInfoList.getList().get(i)
					  .getLogo());
					  mHomePageItem.setLmName(mNewsInfoList.getList().get(i)
					  .getName());
					  for(int j=0;j<mNewsInfoList.getList().get(i).getListdata().size();j++)
					  {
						  HomePageSmallItem mHomePageSmallItem =new HomePageSmallItem();
						  mHomePageSmallItem.setAid(mNewsInfoList.getList().get(i).getListdata().get(j).getId());
						  // Author is filled from copyfrom, the same value given to copyForm.
						  mHomePageSmallItem.setAuthor(mNewsInfoList.getList().get(i).getListdata().get(j).getCopyfrom());
						  mHomePageSmallItem.setCopyForm(mNewsInfoList.getList().get(i).getListdata().get(j).getCopyfrom());
						  // Every entry from this layout gets fid -1.
						  mHomePageSmallItem.setFid(-1);
						  // Uses the first image URL, or an empty string when the image list is
						  // null or empty.
						  mHomePageSmallItem.setPicUrl((mNewsInfoList.getList().get(i).getListdata().get(j).getImg()!=null&&mNewsInfoList.getList().get(i).getListdata().get(j).getImg().size()>0)?mNewsInfoList.getList().get(i).getListdata().get(j).getImg().get(0):"");
						  mHomePageSmallItem.setPosttime(mNewsInfoList.getList().get(i).getListdata().get(j).getTime());
						  mHomePageSmallItem.setTitle(mNewsInfoList.getList().get(i).getListdata().get(j).getTitle());
						  // getMtype must be non-null here; mtype "1" gives a fixed vod id and any
						  // other value gives an empty string.
						  mHomePageSmallItem.setVodid((mNewsInfoList.getList().get(i).getListdata().get(j).getMtype().equals("1"))?"vod124524":"");
						  mHomePageItem.addItem(mHomePageSmallItem);
					  }
					  
					  listdata.add(mHomePageItem); }
					  
					  list.setDataList(listdata);
					  
					  return list; }
					 
			}
			
			// Reached when Gson yields null (status left at its default) or the status is not 1
			// (status set, no sections).
			return list;
		}



}
