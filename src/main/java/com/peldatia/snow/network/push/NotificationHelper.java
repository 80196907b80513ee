package com.peldatia.snow.network.push;

import android.support.v4.app.NotificationManagerCompat;

import com.peldatia.nb.common.NbApplication;

/** Whether the system lets this app post notifications. */
public class NotificationHelper {

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(NbApplication.getAppContext()).areNotificationsEnabled();
    }
}
