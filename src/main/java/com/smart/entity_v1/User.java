package com.smart.entity_v1;

/**
 * The user info answer: data holds the user's profile; mob_yz "1" when the phone is verified.
 */
public class User extends BaseInfo {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public static class UserInfo {
        private String sid;
        private String name;
        private String pwd;
        private String nick;
        private String mail;
        private String userface;
        private int sex;
        private String agent;
        private String mob_yz;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public String getMob_yz() {
            return mob_yz;
        }

        public void setMob_yz(String mob_yz) {
            this.mob_yz = mob_yz;
        }
    }
}
