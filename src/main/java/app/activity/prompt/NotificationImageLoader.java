/*
 * Shows an update notification for an app once its icon and banner images have loaded, or at once
 * when there is nothing to wait for. show builds a PendingNotification and starts up to two loads
 * through the shared ImageLoader. Each load callback sets its ready flag under the instance lock,
 * and whichever callback finishes second posts message 1 to a main-looper Handler, which calls
 * showNotification. The ready flags and the icon and overlayBitmap fields are shared between
 * callbacks and across calls, so bitmaps from earlier loads seed the next notification. accept
 * decides which apps qualify.
 */
package app.activity.prompt;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.imageload2.ImageLoader;
import app.imageload2.Predicate2;
import app.pkginfo.AppInfo;
import app.cache8.UnknownSourceHelper;
import app.filecache.EventBundles;
import app.filecache.StatsReporter;
import app.notification2.NotificationHelper;
import app.pushguide.NotifyHelper;
import app.analytics3.AppUtils;

public class NotificationImageLoader extends BasePromptAction {

    /**
     * Last icon set by a load callback; show passes it into the next PendingNotification it
     * builds.
     */
    public Bitmap icon;
    public Bitmap overlayBitmap;
    // each flag is set once its image has finished (or failed) loading
    public boolean iconReady, bannerReady;

    public NotificationImageLoader(Context context, String flags) {
        super(context, flags);
    }

    /**
     * Bound to the main looper, so showNotification always runs on the main thread whatever thread
     * the image callbacks use; only messages with what == 1 carrying a PendingNotification are
     * handled.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PendingNotification pendingNotification = (PendingNotification) msg.obj;
                showNotification(context, pendingNotification);
            }
        }
    };


    /**
     * Holds the data for one notification; icon and banner are its only mutable fields, and the
     * load callbacks fill them in before the message is posted.
     */
    public static class PendingNotification {

        public final long time;
        public final String tag;
        public Bitmap icon, banner;
        public final AppInfo info;
        public final PendingIntent intent, fallbackIntent;

        public PendingNotification(AppInfo info, PendingIntent intent,
                            PendingIntent fallbackIntent,
                            Bitmap icon, Bitmap banner,
                            long time, String tag) {
            this.icon = icon;
            this.banner = banner;
            this.info = info;
            this.intent = intent;
            this.fallbackIntent = fallbackIntent;
            this.time = time;
            this.tag = tag;
        }
    }

    /**
     * The show time is recorded only when NotificationHelper.show returns true, so a notification
     * that was not shown is not counted.
     */
    public final void showNotification(Context context, PendingNotification pendingNotification) {
        if (NotificationHelper.show(context, pendingNotification)) {
            UnknownSourceHelper.recordShowTime(context, pendingNotification.info);
        }
    }


    @Override
    public void show(final Context context,
                     AppInfo info, PendingIntent intent,
                     Predicate2<Context> isDone) {
        final String iconUrl = info.iconUrl;
        final String bannerUrl = info.thumbnailUrl;

        boolean hasIcon = !TextUtils.isEmpty(iconUrl);
        boolean hasBanner = !TextUtils.isEmpty(bannerUrl);

        // A missing URL counts as already ready, so only the images actually being loaded hold
        // back the post. For example, with an icon URL and an empty banner URL, bannerReady starts
        // true and iconReady false, and the icon callback posts once when it completes.
        iconReady = !hasIcon;
        bannerReady = !hasBanner;


        ImageLoader loader = UpdateChecker.getInstance().getHandler().getLoader();

        PendingIntent fallbackIntent = NotifyHelper.buildIntent(context,
                info, getFlags(), getRequestCode());

        // time takes getFlags() and tag takes getRequestCode(); icon and banner start from the
        // fields, which hold bitmaps from earlier calls or null.
        final PendingNotification notification = new PendingNotification(
                info, intent, fallbackIntent, this.icon, this.overlayBitmap,
                getFlags(), getRequestCode());

        if (hasIcon && loader != null) {
            loader.load(context, iconUrl, new ImageLoader.Builder() {

                @Override
                public void onSuccess(Bitmap bitmap) {
                    StatsReporter.report(67305333, EventBundles.imageLoadBundle
                            (notification.time, iconUrl, 1), true);

                    notification.icon = bitmap;
                    // Holding the instance lock makes setting the flag, checking the other one and
                    // posting a single step against the banner callback, so only one of the two
                    // callbacks posts when both images load; iconReady is cleared after posting.
                    synchronized (NotificationImageLoader.this) {
                        iconReady = true;
                        icon = bitmap;
                        if (bannerReady) {
                            handler.sendMessage(handler.obtainMessage
                                    (1, notification));
                            iconReady = false;
                        }
                    }
                }

                @Override
                public void onFailure(String cause) {
                    // On failure the application's own icon resource is decoded into the icon
                    // field; notification.icon keeps the value it was built with.
                    icon = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
                    synchronized (NotificationImageLoader.this) {
                        iconReady = true;
                        if (bannerReady) {
                            handler.sendMessage(handler.obtainMessage(1, notification));
                            iconReady = false;
                        }
                    }
                    StatsReporter.report(67305333, EventBundles.imageLoadBundle(notification.time, notification.info.iconUrl, 0), true);
                }
            });
        }
        if (hasBanner && loader != null) {
            loader.load(context, bannerUrl, new ImageLoader.Builder() {
                @Override
                public void onSuccess(Bitmap bitmap) {

                    StatsReporter.report(67305333, EventBundles.imageLoadBundle
                            (notification.time, bannerUrl, 1), true);
                    notification.banner = bitmap;
                    overlayBitmap = bitmap;
                    // Mirrors the icon callback: the banner flag is set under the same lock and
                    // the message is posted only if the icon is already ready.
                    synchronized (NotificationImageLoader.this) {
                        bannerReady = true;
                        if (iconReady) {
                            handler.sendMessage(handler.obtainMessage(1, notification));
                            bannerReady = false;
                        }
                    }
                }

                @Override
                public void onFailure(String cause) {
                    synchronized (NotificationImageLoader.this) {
                        bannerReady = true;
                        if (iconReady) {
                            handler.sendMessage(
                                    handler.obtainMessage(1, notification));
                            bannerReady = false;
                        }
                    }
                    StatsReporter.report(67305333,
                            EventBundles.imageLoadBundle(notification.time,
                                    notification.info.iconUrl, 0), true);
                }
            });
        }

        // With no loader no callback will ever fire, so the notification is posted at once with
        // whatever bitmaps the fields held; the same happens when neither URL is set.
        if (loader == null || (!hasIcon && !hasBanner)) {
            handler.sendMessage(handler.obtainMessage(1, notification));
        }
    }

    @Override
    public boolean accept(AppInfo info) {
        // All four checks must pass: the base filter, AppUtils.isEnabled, a newer version being
        // available, and UnknownSourceHelper.shouldShowFor.
        boolean b = super.accept(info);
        if (!b) return false;
        if (!AppUtils.isEnabled()) return false;
        boolean visible = info.hasNewerVersion();
        boolean allowed = UnknownSourceHelper.shouldShowFor(context, info);
        return visible && allowed;
    }
}
