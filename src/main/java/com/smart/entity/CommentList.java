/*
 * Parses a JSON response into a CommentList: status is read first and, when it is 1, each entry of
 * the list array becomes a Comment with id, content, posttime and username.
 */
package com.smart.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentList extends BaseList<Comment> {

	private static final long serialVersionUID = -1595679002382932905L;
	public CommentList() {
		super();
	}
	
	public static CommentList parse(JSONObject obj){
		CommentList list = new CommentList();
		try{
			if(obj != null){
				list.setStatus(obj.getInt("status"));
				if(list.getStatus()==1){
					JSONArray jsarray = obj.getJSONArray("list");
					if(jsarray != null){
						int nNews = jsarray.length();
						for(int i=0; i<nNews; i++){
							JSONObject item = jsarray.getJSONObject(i);
							Comment comment = new Comment();
							comment.setId(item.getInt("id"));
							comment.setContent(item.getString("content"));
							comment.setPosttime(item.getLong("posttime"));
							comment.setUsername(item.getString("username"));
							list.getDataList().add(comment);
						}
						
					}
				}
			}
		}catch(Exception e){
		}
		// Any parsing exception is swallowed silently, so the list returned holds the status and
		// whatever comments were added before the failure.
		return list;
	}

}
