/*
 * Stand-in for the sign-in/sharing SDK's platform list (com.umeng.socialize.bean.SHARE_MEDIA), which
 * no registry serves: only the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
