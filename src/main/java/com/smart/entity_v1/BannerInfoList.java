package com.smart.entity_v1;

import java.io.Serializable;
import java.util.List;

/**
 * A banner answer: data is the list of banner items.
 */
public class BannerInfoList extends BaseInfo {

    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }

    public void setData(List<BannerInfo> data) {
        this.data = data;
    }

    /**
     * One banner item. mtype "1" is a video; ctype 6 is a vote.
     */
    public static class BannerInfo implements Serializable {
        private int id;
        private String title;
        private List<String> img;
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

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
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
