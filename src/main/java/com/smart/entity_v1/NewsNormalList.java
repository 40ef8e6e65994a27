/*
 * Reply whose data field is a plain list of NewsInfo entries, with no banner part.
 */
package com.smart.entity_v1;

import java.util.List;

public class NewsNormalList extends BaseInfo {
    private List<NewsInfoList.NewsInfo> data;

    public List<NewsInfoList.NewsInfo> getData() {
        return data;
    }

    public void setData(List<NewsInfoList.NewsInfo> data) {
        this.data = data;
    }
}
