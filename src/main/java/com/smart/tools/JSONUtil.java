/*
 * Turns news fields into a JSON string and parses such a string back into a News object, with both
 * directions using the same fixed key names. The writer always emits every key and stores images
 * as an array of one-key objects. The reader requires id, title, description, time and the image
 * array, but falls back to 0 and false when posttime or have_video cannot be read. A JSONException
 * while writing is printed and the object built so far is returned; while parsing, it gives null.
 */
package com.smart.tools;

import com.smart.entity.News;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    /**
     * These keys are shared by the writer and the reader, so renaming one changes both directions
     * together.
     */
    private static final String COLLE_ID = "id";
    private static final String COLLE_TITLE = "title";
    private static final String COLLE_DESCRIPTION = "description";
    private static final String COLLE_TIME = "time";
    private static final String COLLE_PICS = "picurls";
    private static final String COLLE_PIC = "picurl";
    private static final String COLLE_HAVE_VIDEO = "have_video";
    private static final String COLLE_POST_TIME = "posttime";

    /**
     * 把新闻数据转换为JSON，发布时间为0，不带视频。
     */
    public static String getNewsJson(int id, String title, String description, List<String> imageUrl,
            String collectionTime) {
        // Uses posttime 0 and no video, the same values the parser falls back to when those keys
        // are absent.
        return getNewsJson(id, title, description, imageUrl, collectionTime, 0, false);
    }

    /**
     * 把新闻数据转换为JSON。
     */
    public static String getNewsJson(int id, String title, String description, List<String> imageUrl,
            String collectionTime, long posttime, boolean isHaveVideo) {
        JSONObject object = new JSONObject();
        try {
            object.put(COLLE_ID, id);
            object.put(COLLE_TITLE, title);
            object.put(COLLE_DESCRIPTION, description);
            object.put(COLLE_TIME, collectionTime);
            object.put(COLLE_HAVE_VIDEO, isHaveVideo);
            object.put(COLLE_POST_TIME, posttime);
            JSONObject imageObject = null;
            JSONArray imgArray = new JSONArray();
            // imageUrl must not be null. Each URL is wrapped in its own object, so ["a","b"]
            // becomes [{"picurl":"a"},{"picurl":"b"}], and an empty list gives [].
            for (int i = 0; i < imageUrl.size(); i++) {
                imageObject = new JSONObject();
                imageObject.put(COLLE_PIC, imageUrl.get(i));
                imgArray.put(imageObject);
            }
            object.put(COLLE_PICS, imgArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static News praseNewsJson(String jsonStr) {
        News news = null;
        try {
            JSONObject object = new JSONObject(jsonStr);
            news = new News();
            news.setId(object.getInt(COLLE_ID));
            news.setTitle(object.getString(COLLE_TITLE));
            news.setDescription(object.getString(COLLE_DESCRIPTION));
            news.setCollectionTime(object.getString(COLLE_TIME));
            // Any failure here, such as a missing key or a non-numeric value, sets 0 instead of
            // rejecting the whole record.
            try {
                news.setPosttime(object.getLong(COLLE_POST_TIME));
            } catch (Exception e) {
                news.setPosttime(0);
            }
            try {
                news.setHaveVideo(object.getBoolean(COLLE_HAVE_VIDEO));
            } catch (Exception e) {
                news.setHaveVideo(false);
            }
            // If picurls or any element's picurl is missing, a JSONException is thrown and the
            // method returns null, discarding the partly filled News.
            JSONArray imgArray = object.getJSONArray(COLLE_PICS);
            for (int i = 0; i < imgArray.length(); i++) {
                JSONObject imageObject = imgArray.getJSONObject(i);
                news.addImageUrl(imageObject.getString(COLLE_PIC));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return news;
    }

}
