/*
 * Stand-in for the app's wrapper over the QQ/WeChat sign-in and sharing service (com.umshare.share.ShareTools),
 * which no registry serves. It signs nobody in and shares nothing: a sign-in is started and then fails,
 * through the caller's own listener; a share opens nothing.
 */
package com.umshare.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;

public class ShareTools {

    public ShareTools(Activity activity) {
    }

    /** Registers the platforms with the service: there is none here. */
    public void AddToSDK() {
    }

    /** Starts a sign-in on the platform; with no service it fails at once. */
    public void login(SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(new SocializeException("no sign-in service"), platform);
    }

    /** Asks the platform for the signed-in account's profile; there is none. */
    public void getUserInfo(SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(0, null);
    }

    /** The handler for a platform app's sign-in answer: none, as no platform app was started. */
    public UMSsoHandler getSsoHandler_(int resultCode) {
        return null;
    }

    /** Sets what a share would send: nothing is sent. */
    public void initShare(String title, String url, String imageUrl) {
    }

    /** Opens the share board: there is no service to share through. */
    public void openShare(Activity activity) {
    }
}
