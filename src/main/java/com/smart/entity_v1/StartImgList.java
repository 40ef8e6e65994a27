package com.smart.entity_v1;

import java.util.List;

/**
 * The start pictures answer: data is the list of pictures shown at start.
 */
public class StartImgList extends BaseInfo {

    private List<StartImg> data;

    public List<StartImg> getData() {
        return data;
    }

    public void setData(List<StartImg> data) {
        this.data = data;
    }

    public static class StartImg {
        private Integer id;
        private String img;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
