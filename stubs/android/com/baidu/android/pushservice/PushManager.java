/*
 * Stand-in for Baidu push's PushManager (an outside push service that can't be had here): the app
 * starts it and registers its notification look; no messages ever arrive.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
    }
}
