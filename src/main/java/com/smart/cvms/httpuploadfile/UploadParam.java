package com.smart.cvms.httpuploadfile;

import java.util.ArrayList;
import java.util.List;

/**
 * What HttpUploadFile sends: the user, the text, its type and column, and the paths of the files
 * (none until set).
 */
public class UploadParam {

    private String uid = "";
    private String blcontent = "";
    private String type = "";
    private String lmid = "";
    private List<String> filename = new ArrayList<String>();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBlcontent() {
        return blcontent;
    }

    public void setBlcontent(String blcontent) {
        this.blcontent = blcontent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLmid() {
        return lmid;
    }

    public void setLmid(String lmid) {
        this.lmid = lmid;
    }

    public List<String> getFilename() {
        return filename;
    }

    public void setFilename(List<String> filename) {
        this.filename = filename;
    }
}
