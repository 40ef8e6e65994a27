/*
 * Holds an API token together with the upload and web addresses that come with it, plus a status
 * code.
 */
package com.smart.entity_v1;

public class Token {

    /**
     * Starts at 0 with empty strings, so a reply lacking a field leaves a non-null default.
     */
    private int status = 0;
    private String api_token = "";
    private String upload_url = "";
    private String wap_url = "";

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }
}
