/*
 * Stand-in for Baidu push's CustomPushNotificationBuilder (part of the outside push service): it
 * takes the notification look the app sets and, with no push service, shows nothing.
 */
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {

    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
    }

    public void setNotificationFlags(int flags) {
    }

    public void setNotificationDefaults(int defaults) {
    }

    public void setStatusbarIcon(int icon) {
    }

    public void setLayoutDrawable(int drawable) {
    }

    public void setNotificationSound(String uri) {
    }
}
