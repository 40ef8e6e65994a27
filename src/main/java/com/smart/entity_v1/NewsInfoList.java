package com.smart.entity_v1;

import java.io.Serializable;
import java.util.List;

/**
 * A news column answer: data holds the banner and the news items.
 */
public class NewsInfoList extends BaseInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<BannerInfoList.BannerInfo> banner;
        private List<NewsInfo> items;

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerInfoList.BannerInfo> banner) {
            this.banner = banner;
        }

        public List<NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfo> items) {
            this.items = items;
        }
    }

    /**
     * One news item. mtype "1" is a video; ctype 6 is a vote.
     */
    public static class NewsInfo implements Serializable {
        private int id;
        private String title;
        private String des;
        private String copyfrom;
        private List<String> img;
        private long time;
        private int hits;
        private int comment;
        private String mtype;
        private int ctype;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public String getMtype() {
            return mtype;
        }

        public void setMtype(String mtype) {
            this.mtype = mtype;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }
    }
}
