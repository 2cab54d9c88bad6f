/*
 * Posts and updates one download-progress notification per download id, under a shared tag and an
 * id derived from the download id. The constructor fetches the static NotificationManager the
 * first time it is needed, creates the channel on API 26+, and builds a builder whose tap sends a
 * broadcast carrying the download id. startDownload sets the title and icon and posts the
 * notification. updateRemoteViewProgress changes the text and progress bar and reposts, replacing
 * the earlier notification. dismissNotification cancels it.
 */
package org.lorvaria.ssplib.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.lorvaria.ssplib.R;

import app.analytics3.AppUtils;

import app.link.route.deeplink.StringDecoder;

public final class DownloadNotification {
    public static boolean DEBUG;
    public static final String TAG = StringDecoder.decode("");
    public static final String NOTIFICATION_CHANNEL_ID = StringDecoder.decode("");
    public static final String NOTIFICATION_TAG = StringDecoder.decode("");
    /**
     * Sentinel progress value meaning the download is finished; it lies outside the 0 to 100
     * percentages passed otherwise.
     */
    public static final int DOWNLOAD_APK_SUCCESS = 200;
    public static final Companion Companion = new Companion();
    public final long downloadId;
    public NotificationCompat.Builder builder;
    /**
     * Static, so it is fetched by the first instance and shared by all later ones.
     */
    public static NotificationManager notificationManager;
    /**
     * Long.hashCode XORs the high and low 32 bits, so downloadId 5 gives 5.
     */
    public int NOTIFICATION_ID;

    public DownloadNotification(long downloadId) {
        super();
        this.downloadId = downloadId;
        this.NOTIFICATION_ID = Long.hashCode(downloadId);
        this.initNotification();
    }

    /**
     * getNotificationChannel returns null only before the channel exists, so it is created once
     * and an existing channel's settings are never changed; importance 4 is IMPORTANCE_HIGH.
     */
    private final void ensureNotificationChannel() {
        if (notificationManager != null && Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = notificationManager;

            NotificationChannel notificationChannel = manager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            if (notificationChannel == null) {
                String channelName = AppUtils.getContext().getString(R.string.ssp_notify_channel_title);
                notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, 4);
                notificationChannel.setLockscreenVisibility(-1);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);
                notificationChannel.setSound(null, null);
                notificationChannel.setBypassDnd(true);
                manager = notificationManager;

                manager.createNotificationChannel(notificationChannel);
            }
        }

    }

    private final void initNotification() {
        if (notificationManager == null) {
            Object systemService = AppUtils.getContext()
                    .getSystemService(StringDecoder.decode(""));
            notificationManager = (NotificationManager) systemService;
        }
        this.ensureNotificationChannel();
        Intent intent = new Intent(StringDecoder.decode(""));
        long downloadId = this.downloadId;
        intent.putExtra(StringDecoder.decode(""), downloadId);
        // The request code is the notification id, so each download keeps its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes the extra when one already exists.
        PendingIntent broadcast = PendingIntent.getBroadcast(AppUtils.getContext(), this.NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The builder is made once per instance, and later calls mutate it rather than rebuilding
        // it.
        if (this.builder == null) {
            // Priority 2 is PRIORITY_MAX and visibility 1 is VISIBILITY_PUBLIC, so the
            // notification shows in full on the lock screen.
            this.builder = new NotificationCompat.Builder(AppUtils.getContext(), NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ssp_download_icon)
                    .setPriority(2)
                    .setOngoing(false)
                    .setVisibility(1)
                    .setContentIntent(broadcast);
        }

    }

    private final void sendNotification() {
        if (notificationManager != null) {
            if (builder != null) {
                if (notificationManager != null) {
                    NotificationManager manager = notificationManager;
                    String tag = NOTIFICATION_TAG;
                    int id = NOTIFICATION_ID;
                    NotificationCompat.Builder currentBuilder = builder;
                    // Reusing the same tag and id replaces the shown notification instead of
                    // stacking a new one.
                    manager.notify(tag, id, currentBuilder != null ? currentBuilder.build() : null);
                }
            }
        }
    }

    public final void dismissNotification() {
        if (notificationManager != null) {
            NotificationManager manager = notificationManager;

            String tag = NOTIFICATION_TAG;
            int id = NOTIFICATION_ID;
            // Cancels by the same tag and id pair used to post, so only this download's
            // notification goes away.
            manager.cancel(tag, id);
        }
    }

    public final long getDownloadId() {
        return this.downloadId;
    }

    public final void startDownload(String appName, Bitmap bitmap) {
        // Any failure while building or posting is swallowed and logged only when DEBUG is set.
        try {
            NotificationCompat.Builder currentBuilder = this.builder;
            if (currentBuilder != null) {
                currentBuilder.setLargeIcon(bitmap);
            }

            currentBuilder = this.builder;
            if (currentBuilder != null) {
                currentBuilder.setContentTitle(appName);
            }

            this.sendNotification();
        } catch (Exception e) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""), e);
            }
        }

    }

    public final void updateRemoteViewProgress(int progress, String name) {
        // For example, 200 sets a full 100 of 100 bar with the downloaded text, while 40 sets the
        // bar to 40 of 100 with the downloading text followed by the name.
        if (progress == DOWNLOAD_APK_SUCCESS) {
            NotificationCompat.Builder currentBuilder = this.builder;
            if (currentBuilder != null) {
                currentBuilder.setContentText(AppUtils.getContext().getString(R.string.ssp_downloaded_status_text));
            }

            currentBuilder = this.builder;
            if (currentBuilder != null) {
                currentBuilder.setProgress(100, 100, false);
            }
        } else {
            NotificationCompat.Builder currentBuilder = this.builder;
            if (currentBuilder != null) {
                currentBuilder.setProgress(100, progress, false);
            }

            currentBuilder = this.builder;
            if (currentBuilder != null) {
                currentBuilder.setContentText(AppUtils.getContext()
                        .getString(R.string.ssp_downloading_status_text) + name);
            }
        }

        // Reposts so the new text and progress replace what is shown.
        if (notificationManager != null && this.builder != null) {
            this.sendNotification();
        }

    }

    /**
     * Empty holder class; the static instance above is its only use here.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
