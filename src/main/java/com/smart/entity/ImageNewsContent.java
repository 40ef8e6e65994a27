/*
 * Holds one image-news article (id, title, description, counters and its photos) and builds it
 * from either of two response layouts. parse reads org.json keys and prints the stack trace on
 * failure. parse_v2 maps the response through Gson onto ImageContent. Both always return a
 * non-null object whose fields start at 0, empty strings and an empty photo list, so a failed or
 * non-1 response still yields those defaults.
 */
package com.smart.entity;

import com.google.gson.Gson;
import com.smart.entity_v1.ImageContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageNewsContent extends Base{
	private static final long serialVersionUID = 5080241334235142875L;
	private Integer id=0;
	private String title="";
	private String description="";
	private Integer hits=0;
	private Integer comments=0;
	private Integer diggnum=0;
	/**
	 * Only addImageUrl grows this list, and getImageurls hands out the list itself rather than a
	 * copy.
	 */
	private List<Photo> imageurls=new ArrayList<Photo>();
	
	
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Integer getHits() {
		return hits;
	}
	public void setHits(Integer hits) {
		this.hits = hits;
	}
	public Integer getComments() {
		return comments;
	}
	public void setComments(Integer comments) {
		this.comments = comments;
	}
	public Integer getDiggnum() {
		return diggnum;
	}
	public void setDiggnum(Integer diggnum) {
		this.diggnum = diggnum;
	}
	public void addImageUrl(Photo imageurl)
	{
		this.imageurls.add(imageurl);
	}
	public List<Photo> getImageurls() {
		return imageurls;
	}
	
	public static ImageNewsContent parse(JSONObject obj)
	{
		ImageNewsContent imagenews=new ImageNewsContent();
		if(obj!=null)
		{
			try {
				// A status other than 1 leaves every field at its default.
				if(obj.getInt("status")==1)
				{
					JSONObject jsdata=obj.getJSONObject("list");
					if(jsdata!=null)
					{
						imagenews.setId(jsdata.getInt("id"));
						imagenews.setTitle(jsdata.getString("title"));
						imagenews.setDescription(jsdata.getString("description"));
						imagenews.setHits(jsdata.getInt("hits"));
						imagenews.setComments(jsdata.getInt("comments"));
						imagenews.setDiggnum(jsdata.getInt("digg_num"));
						JSONArray jsonpics=jsdata.getJSONArray("photourl");
						if(jsonpics!=null)
						{
							int nPics=jsonpics.length();
							for (int j=0;j<nPics;j++)
							{
								// Each photo has its own try, so a malformed entry is skipped and
								// the entries after it are still read.
								try {
									JSONObject object=jsonpics.getJSONObject(j);
									Photo photo=new Photo();
									photo.setName(object.getString("name"));
									photo.setUrl(object.getString("url"));
									imagenews.addImageUrl(photo);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}
							
						}
					}
				}
				
			} catch (Exception e) {
				// Fields set before the failing key stay set; for example, a missing "digg_num"
				// leaves id, title, description, hits and comments filled and adds no photos.
				e.printStackTrace();
			}
			
		}
		return imagenews;
	}
	


	/**
	 * obj must be non-null. A status other than 1 returns the defaults. Comments, diggnum and hits
	 * all take the hits value.
	 */
	public static ImageNewsContent parse_v2(JSONObject obj)
	{
		ImageNewsContent imagenews=new ImageNewsContent();
		Gson gson = new Gson();
		ImageContent mImageContent = gson.fromJson(obj.toString(),ImageContent.class);
		if(mImageContent!=null&&mImageContent.getStatus()==1)
		{
			imagenews.setComments(mImageContent.getData().getHits());
			imagenews.setTitle(mImageContent.getData().getTitle());
			imagenews.setDiggnum(mImageContent.getData().getHits());
			imagenews.setHits(mImageContent.getData().getHits());
			imagenews.setId(mImageContent.getData().getId());
			// getPic must be non-null when the status is 1; description is never set by this
			// method and stays empty.
			for(int i=0;i<mImageContent.getData().getPic().size();i++)
			{
				// Each picture's img and intro are passed, in that order, to the Photo
				// constructor.
				imagenews.addImageUrl(new Photo(mImageContent.getData().getPic().get(i).getImg(),mImageContent.getData().getPic().get(i).getIntro()));
			}
			
		}
		return imagenews;
	}

}
