package app.analytics5;

import android.app.NotificationManager;
import android.content.Context;

/** Takes a download's notification off once the download is dealt with (DownloadHandler). */
public class NetworkHelper {
    private final NotificationManager notifications;

    public NetworkHelper(Context context) {
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void markDone(long downloadId) {
        notifications.cancel((int) downloadId);
    }
}
