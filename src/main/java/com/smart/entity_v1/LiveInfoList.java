package com.smart.entity_v1;

import java.util.List;

/**
 * A live channel answer: data is the list of channels.
 */
public class LiveInfoList extends BaseInfo {

    private List<LiveInfo> data;

    public List<LiveInfo> getData() {
        return data;
    }

    public void setData(List<LiveInfo> data) {
        this.data = data;
    }

    /**
     * One channel: its id, title, picture and stream address (live).
     */
    public static class LiveInfo {
        private int liveid;
        private String title;
        private String img;
        private String live;

        public int getLiveid() {
            return liveid;
        }

        public void setLiveid(int liveid) {
            this.liveid = liveid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }
    }
}
