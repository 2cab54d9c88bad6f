package org.lorvaria.ssplib;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import org.lorvaria.ssplib.download.DownloadNotification;

/** The download notifications of the ad library, one a download id. */
public final class NotificationHelper {
    private static final Map<Long, DownloadNotification> notifications = new HashMap<>();

    private NotificationHelper() {
    }

    private static synchronized DownloadNotification of(long downloadId) {
        DownloadNotification notification = notifications.get(downloadId);
        if (notification == null) {
            notification = new DownloadNotification(downloadId);
            notifications.put(downloadId, notification);
        }
        return notification;
    }

    public static void startDownload(long downloadId, String appName, Bitmap icon) {
        of(downloadId).startDownload(appName, icon);
    }

    public static void updateRemoteViewProgress(long downloadId, int progress, String text) {
        of(downloadId).updateRemoteViewProgress(progress, text);
    }

    public static void dismissNotification(long downloadId) {
        DownloadNotification notification;
        synchronized (NotificationHelper.class) {
            notification = notifications.remove(downloadId);
        }
        if (notification != null) {
            notification.dismissNotification();
        }
    }
}
