/*
 * Pairs a channel listing, with its banners and items, with a separate list of advertisement news
 * entries for an index screen.
 */
package com.smart.entity_v1;

import java.util.List;

public class IndexData {
    private LminfoList mItems;
    private List<NewsInfoList.NewsInfo> mAdv;

    public LminfoList getmItems() {
        return mItems;
    }

    public void setmItems(LminfoList mItems) {
        this.mItems = mItems;
    }

    public List<NewsInfoList.NewsInfo> getmAdv() {
        return mAdv;
    }

    public void setmAdv(List<NewsInfoList.NewsInfo> mAdv) {
        this.mAdv = mAdv;
    }
}
