/*
 * Decides whether a pending update notification may be shown, prepares the "nox" channel and picks
 * a NotificationProvider. It then posts the built notification under an id drawn from a rotating
 * queue. show is the entry point: it asks the UpdateChecker handler for permission and for a
 * custom provider, falls back to createProvider, and reports a show event. It then attaches the
 * pending intents, posts and notifies the listener. ID_QUEUE is static state filled from IDS once
 * at class load; nextId rotates it and cancelAll cancels every id in it.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.LinkedList;

import app.imageload2.UpdateListener;
import app.imageload2.NotificationProvider;
import app.activity.prompt.UpdateChecker;
import app.activity.prompt.NotificationImageLoader.PendingNotification;
import app.pkginfo.AppInfo;
import app.filecache.EventBundles;
import app.filecache.StatsReporter;

public class NotificationHelper {

    public static final int[] IDS = new int[]{
            1110,
    };
    /**
     * Ids cycle in order through this queue; with IDS holding one value, every notification reuses
     * id 1110 and replaces the one before.
     */
    public static final LinkedList<Integer> ID_QUEUE = new LinkedList<>();

    static {
        // 初始化
        for (int id : IDS) {
            ID_QUEUE.addLast(id);
        }
    }

    public static NotificationProvider createProvider(Context context,
                                                      Bitmap smallImg,
                                                      Bitmap bigImg,
                                                      long id) {
        // The banner bitmap alone decides the layout: no banner gives the single-layout
        // notification even when a small image is present.
        if (null == bigImg) {
            return new BaseUpdateNotification(id, smallImg);
        } else {
            return new BigPictureUpdateNotification(id, smallImg, bigImg);
        }
    }

    public static void cancelAll(Context context, AppInfo info) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : ID_QUEUE) {
            manager.cancel(id);
        }
    }

    public static boolean show(final Context context,
                               PendingNotification n) {
        if (!UpdateChecker.getInstance().getHandler().canShow(context, n)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != manager) {
                // The channel is created only if absent and must exist before notify on O and
                // later, since both builders post to this channel id.
                final NotificationChannel nc = manager.getNotificationChannel("nox");
                if (null == nc) {
                    manager.createNotificationChannel(
                            new NotificationChannel("nox", "nox", NotificationManager.IMPORTANCE_HIGH));
                }
            }
        }
        final NotificationProvider provider;
        NotificationProvider fromUser = UpdateChecker.getInstance().getHandler().createProvider(n);
        if (null != fromUser) {
            provider = fromUser;
        } else {
            // The pending notification's time becomes the provider id, which the stats event below
            // reports.
            provider = createProvider(context, n.icon, n.banner, n.time);
        }
        StatsReporter.report(67305333, EventBundles.showBundle(provider.getId(), n.info.packageName, "notify"), true);

        final Notification notification = provider.buildNotification(context, n.info);

        // Tapping fires n.intent and dismissing fires n.fallbackIntent; both are set after build
        // so they apply to whatever notification the provider returned.
        notification.contentIntent = n.intent;
        notification.deleteIntent = n.fallbackIntent;
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final int id = nextId();
        // Cancel previous notify
        manager.cancel(id);
        // Because ids are reused, cancelling first removes the older notification under this id so
        // the new one is posted as a fresh entry rather than an in-place update.
        manager.notify(id, notification);
        final UpdateListener listener = UpdateChecker.getInstance().getHandler().getListener();
        if (null != listener) {
            listener.onShown();
        }
        return true;
    }

    // Rotates through the available notification ids
    public static int nextId() {
        // The static block fills the queue, so it is empty only if other code drained it.
        if (ID_QUEUE.isEmpty()) {
            throw new IllegalStateException("impossible");
        }
        // Polling the head and appending it again rotates the queue: with ids {1110, 1111},
        // successive calls return 1110, 1111, 1110 and so on.
        final int id = ID_QUEUE.poll();
        ID_QUEUE.addLast(id);
        return id;
    }
}
