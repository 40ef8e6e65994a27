package com.smart.entity_v1;

import java.util.List;

/**
 * The home page answer: list holds the columns, each with its news items in listdata.
 */
public class IndexItemList extends BaseInfo {

    private List<IndexItem> list;

    public List<IndexItem> getList() {
        return list;
    }

    public void setList(List<IndexItem> list) {
        this.list = list;
    }

    public static class IndexItem {
        private int id;
        private String name;
        private String logo;
        private String jumpurl;
        private List<NewsInfoList.NewsInfo> listdata;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public void setJumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
        }

        public List<NewsInfoList.NewsInfo> getListdata() {
            return listdata;
        }

        public void setListdata(List<NewsInfoList.NewsInfo> listdata) {
            this.listdata = listdata;
        }
    }
}
