/*
 * Holds one registration record and one user profile record side by side, each taken from the
 * nested types of Register and User.
 */
package com.smart.entity_v1;

public class RegistData {

    private Register.RegistInfo mRegistInfo;

    private User.UserInfo mUserInfo;

    public Register.RegistInfo getmRegistInfo() {
        return mRegistInfo;
    }

    public void setmRegistInfo(Register.RegistInfo mRegistInfo) {
        this.mRegistInfo = mRegistInfo;
    }

    public User.UserInfo getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(User.UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }
}
