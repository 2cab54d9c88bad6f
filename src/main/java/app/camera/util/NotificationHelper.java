/*
 * Builds and posts the app's system notifications. buildResidentBar makes one ongoing notification
 * with three tappable areas that all open the launch activity, and caches it for reuse;
 * showResidentBar posts it under ID 101011 and cancelResidentBar removes it.
 * showNewPhotoNotification loads a thumbnail on a background thread and posts under ID 273 on the
 * UI thread. showNotificationInternal maps each notification ID to a channel ID and posts a plain
 * notification. On API 26 and up, each path creates its channel through createChannel before
 * posting.
 */
package app.camera.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import bolts.Continuation;
import bolts.Task;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bramerel.edit.free.CameraApp;

import java.util.List;
import java.util.concurrent.Callable;

import app.ads.core.icons.AdEventCallback;
import app.notification.NotificationChannelHelper;
import app.link.route.deeplink.EventLog;
import app.gallery.ui.menu.LaunchTarget;
import app.gallery.ui.picker.select.Picture;
import app.cache.DefaultAppInfo;

public class NotificationHelper {
    /**
     * Built once by buildResidentBar and returned unchanged afterwards; nothing in this class
     * resets it.
     */
    public static Notification cachedNotification;

    /**
     * 获取常驻通知栏
     */
    public static Notification buildResidentBar(Context context) {
        // After the first build, the context argument is ignored and the same Notification is
        // returned.
        if (cachedNotification != null) {
            return cachedNotification;
        }
        if (context == null) {
            context = CameraApp.getGlobalContext();
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.xp);
        Intent itnCenter = new Intent(context, LaunchTarget.INSTANCE.getActivityClass());
        itnCenter.putExtra("notification_extra_tag", "bar");
        // The three PendingIntents target the same activity and differ only in an extra, so each
        // uses its own request code (0, 1, 2). With a single code, Android would treat them as one
        // PendingIntent and every tap would deliver the same tag.
        remoteViews.setOnClickPendingIntent(R.id.ac1, PendingIntent.getActivity(context, 0, itnCenter, 134217728));
        Intent itnSetup = new Intent(context, LaunchTarget.INSTANCE.getActivityClass());
        itnSetup.putExtra("notification_extra_tag", "setup");
        remoteViews.setOnClickPendingIntent(R.id.abx, PendingIntent.getActivity(context, 1, itnSetup, 134217728));
        Intent itnCutOut = new Intent(context, LaunchTarget.INSTANCE.getActivityClass());
        itnCutOut.putExtra("notification_extra_tag", "cutout");
        remoteViews.setOnClickPendingIntent(R.id.abw, PendingIntent.getActivity(context, 2, itnCutOut, 134217728));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "c_id_resident_bar");
        builder.setSmallIcon(R.drawable.a88)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setCustomBigContentView(remoteViews)
                .setAutoCancel(false);
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel is registered with the application context even when a different context
            // was passed in.
            createChannel(CameraApp.getGlobalContext(), "c_id_resident_bar");
        }
        Notification n = builder.build();
        cachedNotification = n;
        return n;
    }

    /**
     * Runs on Task.BACKGROUND_EXECUTOR because Glide's get() blocks until the image loads; the
     * finished notification is posted back on the UI executor.
     */
    public static void showNewPhotoNotification(final String title, final String content, final List<Picture> list, final PendingIntent pendingIntent) {
        Task.call(new Callable<Notification>() {
            public Notification call() throws Exception {
                Context globalContext = CameraApp.getGlobalContext();
                RemoteViews remoteViews = new RemoteViews(globalContext.getPackageName(), R.layout.xk);
                remoteViews.setImageViewBitmap(R.id.abd, BitmapFactory.decodeResource(globalContext.getResources(), R.drawable.a_a));
                // Tries the pictures in list order and uses the first one that decodes at 80×80.
                // If none loads, or the list is empty, the default drawable set above stays.
                for (int i = 0; i < list.size(); i++) {
                    Bitmap resource = null;
                    try {
                        resource = (Bitmap) ((RequestBuilder) Glide.with(globalContext).asBitmap().load(((Picture) list.get(i)).getPath()).skipMemoryCache(true)).into(80, 80).get();
                    } catch (Exception e) {
                    }
                    if (resource != null) {
                        remoteViews.setImageViewBitmap(R.id.abd, resource);
                        break;
                    }
                }
                remoteViews.setTextColor(R.id.abt, -16777216);
                remoteViews.setTextViewText(R.id.abt, title);
                remoteViews.setTextColor(R.id.abq, globalContext.getResources().getColor(R.color.d4));
                remoteViews.setTextViewText(R.id.abq, content);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(CameraApp.getGlobalContext(), "c_id_new_photo");
                builder.setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .setContent(remoteViews)
                        .setSmallIcon(AdEventCallback.getSmallIcon())
                        .setAutoCancel(true);
                Notification notification = builder.build();
                if (Build.VERSION.SDK_INT > 15) {
                    notification.priority = 2;
                }
                notification.sound = null;
                notification.vibrate = null;
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationHelper.createChannel(CameraApp.getGlobalContext(), "c_id_new_photo");
                }
                return notification;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Notification, Void>() {
            public Void then(Task<Notification> task) throws Exception {
                // If the background step threw, the task has no result and nothing is posted.
                if (task.getResult() != null) {
                    ((NotificationManager) CameraApp.getGlobalContext().getSystemService("notification")).notify(273, (Notification) task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Posts under 101011, the same ID cancelResidentBar removes, and logs a show event on every
     * call.
     */
    public static void showResidentBar() {
        Context context = CameraApp.getGlobalContext();
        NotificationManagerCompat.from(context).notify(101011, buildResidentBar(context));
        EventLog.logOp("notification_edit", "show", null, null);
    }

    /**
     * Removes the bar only while DefaultAppInfo reports it is not enabled; otherwise the call does
     * nothing.
     */
    public static void cancelResidentBar() {
        if (!DefaultAppInfo.getInstance().isEnabled()) {
            ((NotificationManager) CameraApp.getGlobalContext().getSystemService("notification")).cancel(101011);
        }
    }

    /**
     * Takes the channel definition for the given ID from NotificationChannelHelper. It is
     * annotated for API 26, so callers check SDK_INT first.
     */
    @RequiresApi(api = 26)
    public static void createChannel(Context context, String channelId) {
        ((NotificationManager) context.getSystemService("notification")).createNotificationChannel(NotificationChannelHelper.INSTANCE.channel(context, channelId));
    }

    /**
     * Convenience form with no bitmap, so the default large icon is used.
     */
    public static void showNotification(Context context, int notificationId, String title, String content, PendingIntent pendingIntent) {
        showNotificationInternal(context, notificationId, null, title, content, pendingIntent);
    }

    public static void showNotificationInternal(Context context, final int notificationId, @Nullable final Bitmap bitmap, final String title, final String content, final PendingIntent pendingIntent) {
        // A null context, or an empty title or content, makes the call return without posting
        // anything.
        if (context != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            if (notificationManager == null) {
                return;
            }
            String channelId = "";
            // The ID picks the channel: 273 matches the ID showNewPhotoNotification uses, 272 and
            // 278 share one channel, and 275 also logs a notice_like event. An ID that isn't
            // listed keeps the initial channel value.
            switch (notificationId) {
                case 273:
                    channelId = "c_id_new_photo";
                    break;
                case 274:
                    channelId = "c_id_new_photo_floating_permissions";
                    break;
                case 275:
                    EventLog.logEvent("notice_like", null);
                    channelId = "c_id_community_praise";
                    break;
                case 276:
                    channelId = "c_id_community_new_update";
                    break;
                case 279:
                    channelId = "c_id_gift_pack";
                    break;
                case 280:
                    channelId = "c_id_resident_bar";
                    break;
                case 272:
                case 278:
                    channelId = "c_id_store_res";
                    break;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(CameraApp.getGlobalContext(), channelId);
            // Without a bitmap, the large icon falls back to R.mipmap.b.
            builder.setSmallIcon(AdEventCallback.getSmallIcon()).setContentText(content).setContentTitle(title).setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.b) : bitmap).setContentIntent(pendingIntent).setColor(Color.parseColor("#04B97A"));
            Notification notification = builder.build();
            // Only 275 and 276 keep the default sound, and every other ID is silenced; vibration
            // is cleared for all IDs.
            switch (notificationId) {
                case 275:
                case 276:
                    break;
                default:
                    notification.sound = null;
                    break;
            }
            notification.vibrate = null;
            notification.flags |= 16;
            if (Build.VERSION.SDK_INT >= 26) {
                createChannel(CameraApp.getGlobalContext(), channelId);
            }
            final int i = notificationId;
            final NotificationManager systemService = notificationManager;
            final Notification builtNotification = notification;
            // The post itself runs on the UI executor, and any exception from notify is swallowed,
            // so a failure goes unnoticed by the caller.
            Task.call(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    try {
                        systemService.notify(i, builtNotification);
                    } catch (Exception e) {
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }
}
