// Stand-in for Meizu push's notification builder (not served): the status bar icon.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    public int statusBarIcon;

    public void setmStatusbarIcon(int icon) {
        statusBarIcon = icon;
    }
}
