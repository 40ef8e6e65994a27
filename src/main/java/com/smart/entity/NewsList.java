/*
 * Builds NewsList objects from server JSON in two styles. parse walks an org.json reply by hand,
 * while parse_v2 and parsemore_v2 let Gson map the whole reply onto NewsInfoList or NewsNormalList
 * and then copy each item into a News. parse_v2 reads a data object that holds the items plus
 * banner entries, and the banner entries end up in imglist. parsemore_v2 reads data as a plain
 * array and leaves imglist empty. In every method the status is set first, and news items are read
 * only when it equals 1.
 */
package com.smart.entity;

import com.google.gson.Gson;
import com.smart.entity_v1.BannerInfoList;
import com.smart.entity_v1.NewsInfoList;
import com.smart.entity_v1.NewsNormalList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsList extends BaseList<News> {

	private static final long serialVersionUID = -1595679002382932905L;

	/**
	 * Banner entries start as an empty list, so callers get a null only if one is passed to
	 * setImglist; only parse_v2 replaces the list.
	 */
	private List<BannerInfoList.BannerInfo> imglist = new ArrayList<BannerInfoList.BannerInfo>();

	public List<BannerInfoList.BannerInfo> getImglist() {
		return imglist;
	}

	public void setImglist(List<BannerInfoList.BannerInfo> imglist) {
		this.imglist = imglist;
	}

	/**
	 * The first missing required key (id, title, description, hits, comments, posttime, copyfrom
	 * or imgurl) stops the whole parse, leaving the status and the items read so far in place;
	 * author, vodid and ifvote are each optional.
	 */
	public static NewsList parse(JSONObject obj) {
		NewsList list = new NewsList();
		try {
			if (obj != null) {
				list.setStatus(obj.getInt("status"));
				if (list.getStatus() == 1) {
					JSONArray jsarray = obj.getJSONArray("list");
					if (jsarray != null) {
						int nNews = jsarray.length();
						for (int i = 0; i < nNews; i++) {
							JSONObject item = jsarray
									.getJSONObject(i);
							News news = new News();
							news.setId(item.getInt("id"));
							news.setTitle(item.getString("title"));
							news.setDescription(item.getString("description"));
							news.setHits(item.getInt("hits"));
							news.setCommentCount(item.getInt("comments"));
							news.setPosttime(item.getLong("posttime"));
							news.setCopyForm(item.getString("copyfrom"));

							try {
								news.setAuthor(item.getString("author"));
							} catch (Exception e) {

							}
							try {
								// The vodid value is stored as the news type.
								news.setType(item.getString("vodid"));
							} catch (Exception e) {

							}
							try {
								news.setIfvote(item.getInt("ifvote"));
							} catch (Exception e) {

							}
							// Each string in imgurl is appended to the item's image URLs in array
							// order.
							JSONArray jsonpics = item.getJSONArray("imgurl");
							if (jsonpics != null) {
								int nPics = jsonpics.length();
								for (int j = 0; j < nPics; j++)
									news.addImageUrl(jsonpics.getString(j));
							}
							list.getDataList().add(news);
						}
						return list;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析新闻列表及banner
	 */

	public static NewsList parse_v2(JSONObject obj) {
		// obj must be non-null, because its toString() output is what Gson maps; status and
		// message are copied whatever the status value is.
		NewsList list = new NewsList();

		Gson gson = new Gson();
		NewsInfoList mNewsInfoList = gson.fromJson(obj.toString(),
				NewsInfoList.class);
		if (mNewsInfoList != null) {
			list.setStatus(mNewsInfoList.getStatus());
			list.setMsg(mNewsInfoList.getMessage());
			if (mNewsInfoList.getStatus() == 1) {
				List<News> listnews = new ArrayList<News>();
				for (int i = 0; i < mNewsInfoList.getData().getItems().size(); i++) {
					News mNews = new News();
					// Author is filled from copyfrom, the same value that copyForm gets.
					mNews.setAuthor(mNewsInfoList.getData().getItems().get(i)
							.getCopyfrom());
					mNews.setCommentCount(mNewsInfoList.getData().getItems()
							.get(i).getComment());
					mNews.setCopyForm(mNewsInfoList.getData().getItems().get(i)
							.getCopyfrom());
					mNews.setDescription(mNewsInfoList.getData().getItems()
							.get(i).getDes());
					// Example: an mtype of "1" gives haveVideo true and type "1"; a null mtype or
					// any other value gives false and an empty type.
					mNews.setHaveVideo(mNewsInfoList.getData().getItems()
							.get(i).getMtype() == null ? false
							: mNewsInfoList.getData().getItems().get(i)
									.getMtype().equals("1") ? true : false);
					mNews.setHits(mNewsInfoList.getData().getItems()
							.get(i).getHits());
					mNews.setId(mNewsInfoList.getData().getItems()
							.get(i).getId());
					// Only a ctype of 6 marks the item as votable (ifvote 1); a ctype of 3, for
					// example, gives 0.
					mNews.setIfvote(mNewsInfoList.getData().getItems()
							.get(i).getCtype() == 6 ? 1 : 0);
					mNews.setImageUrl(mNewsInfoList.getData().getItems()
							.get(i).getImg());
					mNews.setPosttime(mNewsInfoList.getData().getItems()
							.get(i).getTime());
					mNews.setTitle(mNewsInfoList.getData().getItems()
							.get(i).getTitle());
					mNews.setType(mNewsInfoList.getData().getItems()
							.get(i).getMtype() == null ? "" : mNewsInfoList
							.getData().getItems().get(i).getMtype()
							.equals("1") ? "1" : "");
					listnews.add(mNews);
				}
				list.setDataList(listnews);

				// The banner is copied only when it is present, so otherwise imglist stays the
				// empty default.
				if (mNewsInfoList.getData() != null
						&& mNewsInfoList.getData().getBanner() != null) {
					list.setImglist(mNewsInfoList.getData().getBanner());
				}

				return list;
			}
		}
		return list;
	}

	public static NewsList parsemore_v2(JSONObject obj) {
		NewsList list = new NewsList();

		Gson gson = new Gson();
		NewsNormalList mNewsInfoList = gson.fromJson(obj.toString(),
				NewsNormalList.class);
		if (mNewsInfoList != null) {
			list.setStatus(mNewsInfoList.getStatus());
			list.setMsg(mNewsInfoList.getMessage());
			if (mNewsInfoList.getStatus() == 1) {
				List<News> listnews = new ArrayList<News>();
				// Here data is read as a flat list of items, with no banner.
				for (int i = 0; i < mNewsInfoList.getData().size(); i++) {
					News mNews = new News();
					mNews.setAuthor((mNewsInfoList.getData().get(i))
							.getCopyfrom());
					mNews.setCommentCount((mNewsInfoList.getData().get(i))
							.getComment());
					mNews.setCopyForm((mNewsInfoList.getData().get(i))
							.getCopyfrom());
					mNews.setDescription((mNewsInfoList.getData().get(i))
							.getDes());
					mNews.setHaveVideo((mNewsInfoList.getData().get(i))
							.getMtype() == null ? false
							: (mNewsInfoList.getData().get(i)).getMtype()
									.equals("1") ? true : false);
					mNews.setHits((mNewsInfoList.getData().get(i))
							.getHits());
					mNews.setId((mNewsInfoList.getData().get(i))
							.getId());
					mNews.setIfvote((mNewsInfoList.getData().get(i))
							.getCtype() == 6 ? 1 : 0);
					mNews.setImageUrl((mNewsInfoList.getData().get(i))
							.getImg());
					mNews.setPosttime((mNewsInfoList.getData().get(i))
							.getTime());
					mNews.setTitle(mNewsInfoList.getData().get(i)
							.getTitle());
					// Unlike parse_v2, a null mtype or one other than "1" gives type "0" rather
					// than an empty string; haveVideo follows the same rule as in parse_v2.
					mNews.setType((mNewsInfoList.getData().get(i))
							.getMtype() == null ? "0" : (mNewsInfoList
							.getData().get(i)).getMtype()
							.equals("1") ? "1" : "0");
					listnews.add(mNews);
				}
				list.setDataList(listnews);
				return list;
			}
		}
		return list;
	}
}
