/*
 * Builds an Android notification through a fluent Builder and posts it with an optional in-app
 * popup that mirrors the heads-up layout. Builder setters forward each value to a platform
 * Notification.Builder and keep some values in fields, which build() reads to fill in defaults and
 * heads-up views before wrapping the result in a HeadsUpNotifier. postNotification() hands the
 * notification to the system, then, when postPending is set, shows a NotificationPopup on the main
 * thread. The popup hides itself after 5 seconds through dismissTask, and dragging restarts that
 * timer.
 */
package app.notification.headsup;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import app.link.route.deeplink.StringDecoder;
import app.popup.window.base.BasePopup;
import app.popup.window.base.NotificationPopup;

import static android.os.Build.VERSION.SDK_INT;

public class HeadsUpNotifier {
    // Whether an in-app popup is shown after the notification is posted
    public boolean postPending = false;

    public NotificationManager notificationManager;
    public Notification notification;
    public Context context;
    /**
     * Bound to the main looper, so the popup is shown and hidden on the UI thread whichever thread
     * calls postNotification.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public RemoteViews views;
    public NotificationPopup popup;
    /**
     * Shared by the show timer and the drag listener; it reads the popup field when it runs, so it
     * hides whichever popup is current at that moment and does nothing once the field is null.
     */
    public Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (popup != null) {
                popup.hide();
            }
        }
    };

    public HeadsUpNotifier(Context context, Notification notification, RemoteViews views) {
        this.context = context;
        this.notification = notification;
        this.views = views;
        // The system service looked up under the decoded name is cast to NotificationManager.
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode("DwVNPAsICVghBA4E"));
    }

    public final void showPopup() {
        // Only one popup exists at a time. The old one loses its listener before it is dismissed,
        // so its dismiss callback cannot release it or clear the field after the new popup has
        // been stored.
        if (popup != null) {
            popup.setOnDismissListener(null);
            popup.dismissImmediately();
            popup = null;
        }
        popup = new NotificationPopup(context, views, notification);
        popup.setOnDismissListener(new BasePopup.OnDismissListener() {
            @Override
            public void onDismiss() {
                popup.release();
                popup = null;
                handler.removeCallbacks(dismissTask);
            }
        });
        popup.setStateDraggingListener(new NotificationPopup.StateDraggingListener() {
            @Override
            public void onStateDragging() {
                // Restart the auto-hide timer while the popup is dragged
                handler.removeCallbacks(dismissTask);
                handler.postDelayed(dismissTask, 5000);
            }
        });
        popup.show();
        // Hide the popup automatically after 5 seconds
        handler.postDelayed(dismissTask, 5000);
    }

    public void postNotification(int id) {
        // The system notification is posted first; the popup is an extra view that appears only
        // when postPending was copied in from the Builder.
        notificationManager.notify(id, notification);
        if (postPending) {
            // Posting to the main handler defers popup creation to the UI thread, even when this
            // method is called from a worker thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showPopup();
                }
            });
        }
    }

    /**
     * Setters return this for chaining, and build() must run before getNotification() or
     * getNotifier() return anything other than null.
     */
    public static class Builder {


        public Context context;
        public final NotificationManager notificationManager;
        public Notification notification;
        public Notification.Builder builder;
        public int smallIcon;
        public CharSequence contentTitle;
        public CharSequence contentText;
        public RemoteViews headsUpView;
        public RemoteViews contentView;
        public RemoteViews bigContentView;
        public boolean useCustomContentView = false;
        public boolean useBigContentView = false;
        public boolean postPending = false;
        /**
         * -1 marks "never set": build() swaps it for a default on API 21 to 25 only; for example,
         * with setDefaults never called on API 23, DEFAULT_ALL is applied.
         */
        public int defaults = -1;
        public int priority = -1;
        public HeadsUpNotifier notifier;

        public Builder(Context context, @Nullable  String channelId) {
            // The application context is kept so that the Builder holds no Activity.
            this.context = context.getApplicationContext();
            notificationManager = (NotificationManager) this.context.getSystemService(StringDecoder.decode("DwVNPAsICVghBA4E"));
            if (SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
                // On Android O and later every notification needs a channel. An empty or null id
                // falls back to a fixed default channel, which is created with IMPORTANCE_HIGH
                // only if it does not exist yet.
                if (TextUtils.isEmpty(channelId)) {
                    if (notificationManager.getNotificationChannel(StringDecoder.decode("BQ9fNBgNHmY2BQAEVzABPgNd")) == null) {
                        createChannel(StringDecoder.decode("BQ9fNBgNHmY2BQAEVzABPgNd"), StringDecoder.decode("BQ9fNBgNHg=="), NotificationManager.IMPORTANCE_HIGH);
                    }
                    builder = new Notification.Builder(this.context, StringDecoder.decode("BQ9fNBgNHmY2BQAEVzABPgNd"));
                } else {
                    if (notificationManager.getNotificationChannel(channelId) == null) {
                        // A caller-supplied id that is not yet registered becomes both the id and
                        // the visible name of a new IMPORTANCE_HIGH channel.
                        createChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                    }
                    builder = new Notification.Builder(this.context, channelId);
                }

            } else {
                // Below Android O, channels do not exist, so the builder is created without one.
                builder = new Notification.Builder(this.context);
            }
        }

        @TargetApi(Build.VERSION_CODES.O)
        public final void createChannel(String channelId, String channelName, int importanceLevel) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importanceLevel);
            notificationManager.createNotificationChannel(channel);
        }

        public Builder setGroup(String group) {
            if (SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                builder.setGroup(group);
            }
            return this;
        }

        /**
         * getChannelId() reads the built notification, so it returns an empty string until build()
         * has run, and until then the sound goes to the builder; on O and later it is set on the
         * looked-up channel instead.
         */
        public Builder setSound(Uri sound) {
            if (SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(getChannelId())) {
                NotificationChannel channel = notificationManager.getNotificationChannel(getChannelId());
                if (channel != null) {
                    channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
            } else {
                builder.setSound(sound);
            }
            return this;
        }

        public Builder setSmallIcon(int icon) {
            this.smallIcon = icon;
            builder.setSmallIcon(icon);
            return this;
        }


        public Builder setDeleteIntent(PendingIntent pi) {
            builder.setDeleteIntent(pi);
            return this;
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            if (SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                builder.setProgress(max, progress, indeterminate);
            }

            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            this.contentTitle = title;
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.contentText = text;
            builder.setContentText(text);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        @Deprecated
        public Builder setPriority(int pri) {
            this.priority = pri;
            builder.setPriority(pri);
            return this;
        }

        public Builder setDefaults(int defaults) {
            this.defaults = defaults;
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setWhen(long when) {
            // On Android N and later the timestamp is switched on explicitly as well as being set.
            if (SDK_INT >= Build.VERSION_CODES.N) {
                builder.setShowWhen(true);
            }
            builder.setWhen(when);
            return this;
        }

        public Builder setSubText(CharSequence text) {
            // Sub text is used from Android N onward; older versions receive the same text as
            // content info.
            if (SDK_INT >= Build.VERSION_CODES.N) {
                builder.setSubText(text);
            } else {
                builder.setContentInfo(text);
            }
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        public String getChannelId() {
            if (SDK_INT >= Build.VERSION_CODES.O && notification != null) {
                return notification.getChannelId();
            }
            return "";
        }
        /**
         * The view is always kept in headsUpView so that build() and the popup can use it; the
         * builder call happens only on Android O and later.
         */
        public Builder setHeadsUpContentView(RemoteViews headsUpContentView) {
            this.headsUpView = headsUpContentView;
            if (SDK_INT >= Build.VERSION_CODES.O) {
                builder.setCustomHeadsUpContentView(headsUpContentView);
            }
            return this;
        }

        /**
         * Follows the same channel-or-builder rule as setSound, so it depends on build() having
         * already set notification.
         */
        public Builder setVibrate(long[] pattern) {
            if (SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(getChannelId())) {
                NotificationChannel channel = notificationManager.getNotificationChannel(getChannelId());
                if (channel != null) {
                    channel.setVibrationPattern(pattern);
                }
            } else {
                builder.setVibrate(pattern);
            }
            return this;
        }

        // Builds a default heads-up layout from the icon, title and text
        public final void createHeadsUpView() {
            // The fallback layout is built only when no heads-up view was supplied and an icon was
            // set, because 0 means setSmallIcon was never called.
            if (headsUpView == null && smallIcon != 0) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), AdEventCallback.notification_default_head_up);
                remoteViews.setImageViewResource(ViewIds.img_icon_hide, smallIcon);
                remoteViews.setTextViewText(ViewIds.tv_title_normal, contentTitle);
                remoteViews.setTextViewText(ViewIds.tv_content_normal, contentText);
                setHeadsUpContentView(remoteViews);
            }
        }

        public HeadsUpNotifier build() {
            // On API 21 to 25, a high priority with all defaults is what lets the notification
            // peek as heads-up; from O onward the channel importance decides this instead.
            if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (priority == -1) {
                    builder.setPriority(Notification.PRIORITY_HIGH);
                }
                if (defaults == -1) {
                    builder.setDefaults(Notification.DEFAULT_ALL);
                }
            }

            notification = builder.build();
            if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop onward the stored heads-up view is copied onto the notification
                // field directly; below it, a default view is built only when a popup will be
                // shown.
                notification.headsUpContentView = headsUpView;
            } else {
                if (postPending) {
                    createHeadsUpView();
                }
            }
            if (useCustomContentView) {
                notification.contentView = contentView;
            }
            if (useBigContentView) {
                if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notification.bigContentView = bigContentView;
                }
            }
            // The notifier receives headsUpView as read at this point, so the popup shows the same
            // layout as the heads-up view, or null if none was set.
            notifier =  new HeadsUpNotifier(context, notification, headsUpView);
            notifier.postPending = postPending;
            return notifier;
        }

        public Notification getNotification() {
            return notification;
        }

        public HeadsUpNotifier getNotifier() {
            return notifier;
        }

    }
}
