/*
 * Builds one day's program schedule and gives each program a state: 0 for a recording URL, 1 for
 * current, 2 for not yet enabled, and 3 when the URL is the text "null". When date equals today's
 * date string, parse marks the program before the first disabled one as current. checkLastIsRight
 * then makes the last program current if none was marked. isinit also flags that current program
 * as playing. parse_v2 takes its states straight from a numeric enabled code.
 */
package com.smart.entity;

import com.google.gson.Gson;
import com.smart.entity_v1.ProgramInfoList;
import com.smart.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveProgramList extends BaseList<LiveProgram>{
	private static final long serialVersionUID = -2663962306594679709L;

	/**
	 * date must use the same format as DateUtil.dateToString, or it never matches today and no
	 * program is marked current.
	 */
	public static LiveProgramList parse(JSONObject obj,String date,boolean isinit)
	{
		LiveProgramList list=new LiveProgramList();
		try {
			if(obj!=null)
			{
				list.setStatus(obj.getInt("status"));
				if(list.getStatus()==1)
				{
					JSONArray jsarray=obj.getJSONArray("list");
					try
					{
						// liveurl is optional and is stored in msg; when it is missing, msg
						// becomes an empty string.
						list.setMsg(obj.getString("liveurl"));
					}
					catch(Exception e)
					{
						list.setMsg("");
					}
					boolean iscur=false;
					// Cleared at the first disabled program, so only that program marks its
					// predecessor as current.
					boolean bPlay=true;
					String mDate=DateUtil.dateToString(DateUtil.getDate());
					if(mDate.equals(date))
					{
						iscur=true;
					}
					if(jsarray!=null)
					{
						for (int i=0;i<jsarray.length();i++)
						{
							JSONObject json=jsarray.getJSONObject(i);
							LiveProgram liveprogram=new LiveProgram();
							liveprogram.setId(json.getInt("id"));
							liveprogram.setName(json.getString("name"));
							liveprogram.setTime(json.getString("time"));
							liveprogram.setUrl(json.getString("ios"));
							
							boolean s=json.getBoolean("enabled");
							
							if(iscur)//当前直播日期
							{
								if(s){
									// The literal text "null" counts as having no recording URL.
									if ("null".equals(liveprogram.getUrl())) {
										liveprogram.setState(3);
									} else {
										liveprogram.setState(0);
									}
								}
								else {
									// the first program not yet enabled follows the one playing now
									if (bPlay) {
										bPlay = false;
										// Only a program with a predecessor marks it as current.
										if (i > 0) {
											// Flags true, true, false, false: index 2 is the first
											// disabled program, so index 1 gets state 1 and
											// indexes 2 and 3 get state 2.
											list.getDataList().get(i - 1).setState(1);
											if (isinit) {
												list.getDataList().get(i - 1).setPlaying(true);
											}
										}
									}
									liveprogram.setState(2);
								}
							}
							else
							{
								// For any other date, every program gets state 0 or 3 from its URL
								// alone, whatever its enabled flag.
								if ("null".equals(liveprogram.getUrl())) {
									liveprogram.setState(3);
								} else {
									liveprogram.setState(0);
								}
							}
								
							liveprogram.setEnable(s);
							list.getDataList().add(liveprogram);
						}
					}
					
					if (iscur) {
						// When every program is enabled, none was marked current, so the last
						// program becomes current.
						list = checkLastIsRight(list,isinit);
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Finds the first program in state 1. If there is none and the list is non-empty, the last
	 * program gets state 1, plus playing when isinit is set. The same list object is returned
	 * after being changed in place.
	 */
	private static LiveProgramList checkLastIsRight(LiveProgramList paramList,boolean isinit) {
		int n = -1;
		for (int i = 0; i < paramList.getDataList().size(); i++) {
			
			if (paramList.getDataList().get(i).getState() == 1) {
				n = i;
				break;
			}
		}
		// no program marked as current: the last one is
		if (n == -1 && paramList.getDataList().size() > 0) {
			paramList.getDataList().get(paramList.getDataList().size() - 1).setState(1);
			if (isinit) {
				paramList.getDataList().get(paramList.getDataList().size() - 1).setPlaying(true);
			}
		}
		return paramList;
	}

	public static LiveProgramList parse_v2(JSONObject obj,String date,boolean isinit)
	{
		LiveProgramList list=new LiveProgramList();
		Gson gson = new Gson();
		ProgramInfoList mProgramInfoList = gson.fromJson(obj.toString(),ProgramInfoList.class);
		if(mProgramInfoList!=null)
		{
			
			list.setStatus(mProgramInfoList.getStatus());
			list.setMsg(mProgramInfoList.getMessage());
			if(list.getStatus()==1)
			{
				
				String mDate=DateUtil.dateToString(DateUtil.getDate());
				boolean iscur=false;
				if(mDate.equals(date))
				{
					iscur=true;
				}
				List<LiveProgram> listcol = new ArrayList<LiveProgram>();
				for(int i=0;i<mProgramInfoList.getData().size();i++)
				{
					LiveProgram mcol = new LiveProgram();
					mcol.setId(mProgramInfoList.getData().get(i).getSeq());
					mcol.setName(mProgramInfoList.getData().get(i).getTitle());
					mcol.setTime(mProgramInfoList.getData().get(i).getTime());
					mcol.setUrl(mProgramInfoList.getData().get(i).getRecord());
					// Enabled code 1 means current and playing whatever isinit is; code 2 means
					// state 0 and enabled; any other code means state 3.
					if(mProgramInfoList.getData().get(i).getEnabled()==1)
					{
						mcol.setPlaying(true);
						mcol.setState(1);
						mcol.setEnable(false);
					}
					else if(mProgramInfoList.getData().get(i).getEnabled()==2)
					{
						mcol.setPlaying(false);
						mcol.setState(0);
						mcol.setEnable(true);
					}
					else
					{
						mcol.setPlaying(false);
						mcol.setState(3);
						mcol.setEnable(false);
					}
					
					listcol.add(mcol);
				}
				
				list.setDataList(listcol); 
				if (iscur) {
					// checkLastIsRight changes the items in place, so listcol already reflects its
					// result.
					list = checkLastIsRight(list,isinit);
				}
				// Sets the same listcol again, so the data list does not change.
				list.setDataList(listcol);
			}
		}
		
		return list;
	}
	
	
}
