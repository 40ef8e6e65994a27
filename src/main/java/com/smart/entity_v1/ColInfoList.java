package com.smart.entity_v1;

import java.util.List;

/**
 * A column list answer: data is the list of columns.
 */
public class ColInfoList extends BaseInfo {

    private List<ColInfo> data;

    public List<ColInfo> getData() {
        return data;
    }

    public void setData(List<ColInfo> data) {
        this.data = data;
    }

    public static class ColInfo {
        private Integer id;
        private String name;
        private String img;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
