/*
 * Stand-in for the sign-in/sharing SDK's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity),
 * which no registry serves. WeChat is not here to call back, so the screen just closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
