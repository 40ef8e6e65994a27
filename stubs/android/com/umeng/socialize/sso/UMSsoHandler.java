/*
 * Stand-in for the sign-in/sharing SDK's single-sign-on handler (com.umeng.socialize.sso.UMSsoHandler),
 * which no registry serves: the stand-in ShareTools hands none out, as nobody signs in.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    /** Gives a platform app's sign-in answer back to the handler. */
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
