/*
 * Bundles what is needed to show a web page: its address, optional share address, image and title,
 * and flags for sharing and login. It is Serializable, so it can be passed whole as one value.
 */
package com.smart.entity_v1;

import java.io.Serializable;

public class WapOpinion implements Serializable {
    /**
     * Both flags default to false, but the only constructor sets them anyway.
     */
    private boolean isshare = false;
    private boolean islogin = false;
    private String wapUrl;
    private String shareUrl;
    private String imgUrl;
    private String title;

    /**
     * Requires every value up front; there is no empty constructor.
     */
    public WapOpinion(boolean isshare, boolean islogin, String wapUrl, String shareUrl, String imgUrl, String title) {
        this.isshare = isshare;
        this.islogin = islogin;
        this.wapUrl = wapUrl;
        this.shareUrl = shareUrl;
        this.imgUrl = imgUrl;
        this.title = title;
    }

    /**
     * Named without the get prefix, so tools that look for isIsshare or getIsshare will not find
     * this accessor.
     */
    public boolean isshare() {
        return isshare;
    }

    public void setIsshare(boolean isshare) {
        this.isshare = isshare;
    }

    public boolean islogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
