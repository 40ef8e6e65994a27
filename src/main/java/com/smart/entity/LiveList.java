/*
 * Builds a list of live entries (id, title, picture and stream URL) from either of two response
 * layouts. parse reads org.json keys and silently keeps the entries read before any failure.
 * parse_v2 maps the response through Gson onto LiveInfoList and also copies the message. Both
 * return a non-null list.
 */
package com.smart.entity;

import com.google.gson.Gson;
import com.smart.entity_v1.LiveInfoList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveList extends BaseList<Live>{
	private static final long serialVersionUID = -3472062332971379549L;

	public static LiveList parse(JSONObject obj)
	{
		LiveList list=new LiveList();
		// The empty catch below means a bad entry stops parsing without a trace, and the entries
		// already added stay in the list.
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
							JSONObject jsondata=jsarray.getJSONObject(i);
							Live live=new Live();
							live.setId(jsondata.getInt("id"));
							// Only plain spaces are removed; "CH 1" becomes "CH1".
							live.setTitle(jsondata.getString("title").replaceAll(" ", ""));
							live.setPicurl(jsondata.getString("picurl"));
							live.setLiveurl(jsondata.getString("liveurl"));
							list.getDataList().add(live);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return list;
	}


	public static LiveList parse_v2(JSONObject obj)
	{
		LiveList list=new LiveList();
		Gson gson = new Gson();
		// obj must be non-null, since toString is called on it directly.
		LiveInfoList mLiveInfoList = gson.fromJson(obj.toString(),LiveInfoList.class);
		if(mLiveInfoList!=null)
		{
			list.setStatus(mLiveInfoList.getStatus());
			list.setMsg(mLiveInfoList.getMessage());
			if(list.getStatus()==1)
			{
				List<Live> listlive =new ArrayList<Live>();
				for(int i=0;i<mLiveInfoList.getData().size();i++)
				{
					Live mLive=new Live();
					// The id comes from liveid, the stream URL from live and the picture from img.
					mLive.setId(mLiveInfoList.getData().get(i).getLiveid());
					mLive.setLiveurl(mLiveInfoList.getData().get(i).getLive());
					mLive.setPicurl(mLiveInfoList.getData().get(i).getImg());
					mLive.setTitle(mLiveInfoList.getData().get(i).getTitle());
					listlive.add(mLive);
				}
				list.setDataList(listlive);
			}
		}
		
		return list;
	}

}
