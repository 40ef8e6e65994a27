package com.smart.entity_v1;

/**
 * The login and register answer: data holds the session id (sid) of the user.
 */
public class Register extends BaseInfo {

    private RegistInfo data;

    public RegistInfo getData() {
        return data;
    }

    public void setData(RegistInfo data) {
        this.data = data;
    }

    public static class RegistInfo {
        private String sid;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
