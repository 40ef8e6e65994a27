/*
 * Groups a channel's banner entries with its news items, as the data block carried by LminfoList.
 */
package com.smart.entity_v1;

import java.util.List;

public class ColData {
    /**
     * Either list stays null when the reply carries no matching field.
     */
    private List<BannerInfoList.BannerInfo> banner;
    private List<NewsInfoList.NewsInfo> items;

    public List<BannerInfoList.BannerInfo> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerInfoList.BannerInfo> banner) {
        this.banner = banner;
    }

    public List<NewsInfoList.NewsInfo> getItems() {
        return items;
    }

    public void setItems(List<NewsInfoList.NewsInfo> items) {
        this.items = items;
    }
}
