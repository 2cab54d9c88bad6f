/*
 * Builds an expandable update notification from two layouts: a compact one with title, description
 * and icon, and a big-picture one with the same plus a large banner image. It reuses loadIcon from
 * BaseUpdateNotification for the icon. Unlike the parent, it falls back to the application's
 * manifest icon for the status bar when the UpdateChecker handler returns 0.
 * NotificationHelper.createProvider chooses this class only when a banner bitmap is present.
 */
package app.notification2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.imageload2.LayoutRes;
import app.imageload2.IdRes2;
import app.activity.prompt.UpdateChecker;
import app.pkginfo.AppInfo;

@SuppressLint("LongLogTag")
public class BigPictureUpdateNotification extends BaseUpdateNotification {

    /**
     * Banner shown only in the expanded layout; when null, that image view is left unset.
     */
    public final Bitmap bigPicture;

    public BigPictureUpdateNotification(long id, Bitmap smallPicture, Bitmap bigPicture) {
        super(id, smallPicture);
        this.bigPicture = bigPicture;
    }

    @Override
    public Notification buildNotification(Context context, AppInfo info) {
        final RemoteViews content = new RemoteViews(
                context.getPackageName(),
                LayoutRes.nox_notification
        );
        final RemoteViews bigContent = new RemoteViews(
                context.getPackageName(),
                LayoutRes.nox_notification_big_picture
        );
        content.setTextViewText(IdRes2.app_update_notification_title, info.title);
        content.setTextViewText(IdRes2.app_update_notification_content, info.description);
        // Both layouts get the same text because the system shows either one depending on whether
        // the notification is expanded.
        bigContent.setTextViewText(IdRes2.app_update_notification_title, info.title);
        bigContent.setTextViewText(IdRes2.app_update_notification_content, info.description);
        final Bitmap smallIcon = loadIcon(context, info.packageName);
        if (null != smallIcon) {
            content.setImageViewBitmap(IdRes2.app_update_notification_icon, smallIcon);
            bigContent.setImageViewBitmap(IdRes2.app_update_notification_icon, smallIcon);
        }
        if (null != bigPicture) {
            bigContent.setImageViewBitmap(IdRes2.app_update_notification_large_image, bigPicture);
        }
        // A resource id of 0 means the handler supplied none; the manifest icon of the running
        // application is used instead.
        int smallIconRes = UpdateChecker.getInstance().getHandler().getSmallIcon();
        if (0 == smallIconRes) {
            smallIconRes = context.getApplicationInfo().icon;
        }
        final Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The compact layout doubles as the heads-up view, and the big layout is registered as
            // the expanded view.
            notification = new NotificationCompat.Builder(context, "nox")
                    .setAutoCancel(true)
                    .setCustomHeadsUpContentView(content)
                    .setContent(content)
                    .setSmallIcon(smallIconRes)
                    .setCustomBigContentView(bigContent)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setCustomHeadsUpContentView(content)
                    .setContent(content)
                    .setSmallIcon(smallIconRes)
                    .setCustomBigContentView(bigContent)
                    .build();
        }
        // After build, the expanded layout is also written straight onto the Notification field,
        // which exists from API 16 (Jelly Bean) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = bigContent;
        }
        return notification;
    }
}
