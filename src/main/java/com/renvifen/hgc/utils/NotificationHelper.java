package com.renvifen.hgc.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's status-bar notifications.
 */
public class NotificationHelper {

    private static NotificationHelper instance;

    private final NotificationManager manager;

    private NotificationHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Removes every notification this app is showing (used on logout and on a user change). */
    public void cancelNotifications() {
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
