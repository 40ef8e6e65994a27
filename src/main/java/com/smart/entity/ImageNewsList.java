/*
 * Builds a list of image-news summaries from four response layouts. parse and parse1 read org.json
 * objects from "list" and differ only in which keys they copy. parse_v2 and parsemore_v2 map
 * through Gson onto NewsInfoList and NewsNormalList, whose items sit under data.items and directly
 * in data, and they also copy the message. Every method returns a non-null list. A failure in the
 * org.json variants keeps the items appended before it.
 */
package com.smart.entity;

import com.google.gson.Gson;
import com.smart.entity_v1.NewsInfoList;
import com.smart.entity_v1.NewsNormalList;
import com.smart.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageNewsList extends BaseList<ImageNews>{
	private static final long serialVersionUID = -3200001412722409092L;

	public static ImageNewsList parse(JSONObject obj)
	{
		ImageNewsList list=new ImageNewsList();
		try {
			if(obj!=null)
			{
				list.setStatus(obj.getInt("status"));
				if(list.getStatus()==1)
				{
					JSONArray jsarray=obj.getJSONArray("list");
					if(jsarray!=null)
					{
						for (int i=0;i<jsarray.length();i++)
						{
							JSONObject onejson=jsarray.getJSONObject(i);
							ImageNews imagenew=new ImageNews();
							imagenew.setId(onejson.getInt("id"));
							imagenew.setDescription(onejson.getString("description"));
							// posttime is in seconds, so it is multiplied by 1000 as a long before
							// formatting; 1700000000 becomes 1700000000000 ms.
							imagenew.setTime(DateUtil.getDateThree(onejson.getLong("posttime")*1000));
							imagenew.setHits(onejson.getInt("hits"));
							imagenew.setComments(onejson.getInt("comments"));
							imagenew.setDiggnum(onejson.getInt("digg_num"));
							imagenew.setPicurl(onejson.getString("imgurl"));
							// Items are appended one by one, so an exception partway through the
							// array leaves the earlier items in the returned list.
							list.getDataList().add(imagenew);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Reads only id, name (stored as the description) and pic; time, hits, comments and diggnum
	 * are never set here.
	 */
	public static ImageNewsList parse1(JSONObject obj)
	{
		ImageNewsList list=new ImageNewsList();
		try {
			if(obj!=null)
			{
				list.setStatus(obj.getInt("status"));
				if(list.getStatus()==1)
				{
					JSONArray jsarray=obj.getJSONArray("list");
					if(jsarray!=null)
					{
						for (int i=0;i<jsarray.length();i++)
						{
							JSONObject onejson=jsarray.getJSONObject(i);
							ImageNews imagenew=new ImageNews();
							imagenew.setId(onejson.getInt("id"));
							imagenew.setDescription(onejson.getString("name"));
							imagenew.setPicurl(onejson.getString("pic"));
							list.getDataList().add(imagenew);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public static ImageNewsList parse_v2(JSONObject obj)
	{
		ImageNewsList list=new ImageNewsList();
		Gson gson=new Gson();
		// obj must be non-null, since toString is called on it directly.
		NewsInfoList mNewsInfoList = gson.fromJson(obj.toString(),NewsInfoList.class);
		if(mNewsInfoList!=null)
		{
			list.setStatus(mNewsInfoList.getStatus());
			list.setMsg(mNewsInfoList.getMessage());
			if(list.getStatus()==1)
			{
				List<ImageNews> listnews=new ArrayList<ImageNews>();
				// getData().getItems() is re-read on each pass and must be non-null whenever the
				// status is 1.
				for(int i=0;i<mNewsInfoList.getData().getItems().size();i++)
				{
					
					ImageNews mNews=new ImageNews();		
					  mNews.setComments(mNewsInfoList.getData().getItems().get(i).getComment());
					  mNews.setDescription(mNewsInfoList.getData().getItems().get(i).getTitle());
					  mNews.setHits(mNewsInfoList.getData().getItems().get(i).getHits());
					  mNews.setId(mNewsInfoList.getData().getItems().get(i).getId());
					  // Time is the raw value turned into a string, not formatted through DateUtil
					  // as parse does.
					  mNews.setTime(""+mNewsInfoList.getData().getItems().get(i).getTime());
					  // The first image URL, or an empty string when the image list is null or
					  // empty.
					  mNews.setPicurl((mNewsInfoList.getData().getItems().get(i).getImg()!=null&&mNewsInfoList.getData().getItems().get(i).getImg().size()>0)?mNewsInfoList.getData().getItems().get(i).getImg().get(0):"");
					  // Diggnum takes the hits count.
					  mNews.setDiggnum(mNewsInfoList.getData().getItems().get(i).getHits());
					  listnews.add(mNews);
				}
				// Replaces the data list rather than appending to it.
				list.setDataList(listnews);
			}
		}
				
		return list;
	}
	
	public static ImageNewsList parsemore_v2(JSONObject obj)
	{
		ImageNewsList list=new ImageNewsList();
		Gson gson=new Gson();
		// Same mapping as parse_v2, except that the items are read straight from data.
		NewsNormalList mNewsInfoList = gson.fromJson(obj.toString(),NewsNormalList.class);
		if(mNewsInfoList!=null)
		{
			list.setStatus(mNewsInfoList.getStatus());
			list.setMsg(mNewsInfoList.getMessage());
			if(list.getStatus()==1)
			{
				List<ImageNews> listnews=new ArrayList<ImageNews>();
				for(int i=0;i<mNewsInfoList.getData().size();i++)
				{
					
					ImageNews mNews=new ImageNews();		
					  mNews.setComments(mNewsInfoList.getData().get(i).getComment());
					  mNews.setDescription(mNewsInfoList.getData().get(i).getTitle());
					  mNews.setHits(mNewsInfoList.getData().get(i).getHits());
					  mNews.setId(mNewsInfoList.getData().get(i).getId());
					  mNews.setTime(""+mNewsInfoList.getData().get(i).getTime());
					  mNews.setPicurl((mNewsInfoList.getData().get(i).getImg()!=null&&mNewsInfoList.getData().get(i).getImg().size()>0)?mNewsInfoList.getData().get(i).getImg().get(0):"");
					  mNews.setDiggnum(mNewsInfoList.getData().get(i).getHits());
					  listnews.add(mNews);
				}
				list.setDataList(listnews);
			}
		}
				
		return list;
	}
}
