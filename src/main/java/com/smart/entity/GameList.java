/*
 * Parses a game list response into Game entries, taking the size from the download URL through
 * FileUtil and the join time from posttime through DateUtil. Unlike the other list parsers, it
 * returns null on any exception, on a null object and on a status other than 1. It returns the
 * list only when every entry of the list array was read.
 */
package com.smart.entity;

import com.smart.tools.DateUtil;
import com.smart.tools.FileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameList extends BaseList<Game> {

	private static final long serialVersionUID = 4941282126419387617L;
	
	public GameList(){
	}

	public static GameList parse(JSONObject obj) {
		GameList list = new GameList();
		try {
			if (obj != null) {
				list.setStatus(obj.getInt("status"));
				if (list.getStatus() == 1) {
					JSONArray jsarray = obj.getJSONArray("list");
					if (jsarray != null) {
						for (int j = 0; j < jsarray.length(); j++) {
							JSONObject mObject = jsarray.getJSONObject(j);
							Game localGame = new Game();
							localGame.setGameid(mObject.getInt("id"));
							localGame.setGamename(mObject.getString("title"));
							localGame.setGamedownurl(mObject.getString("softurl"));
							localGame.setGameicon(mObject.getString("imgurl"));
							localGame.setGamepackagename(mObject.getString("softname"));
							// The size is not read from the JSON but obtained for each entry from
							// its softurl value.
							localGame.setGamesize(FileUtil.getNetwordFileSize(localGame.getGamedownurl()));
							// posttime is multiplied by 1000 before formatting, e.g. 1500 becomes
							// 1500000.
							localGame.setGamejointime(DateUtil.getDateThree(mObject.getLong("posttime") * 1000));
							list.getDataList().add(localGame);
						}
						return list;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
}
