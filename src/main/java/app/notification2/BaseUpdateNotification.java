/*
 * Builds a single-layout update notification for an app. buildNotification fills a custom
 * RemoteViews with the AppInfo title and description and adds an icon from loadIcon. It then posts
 * through NotificationCompat, with a status-bar icon from the UpdateChecker handler or the app's
 * own icon. loadIcon prefers the bitmap passed to the constructor and otherwise reads the target
 * package's icon. The constructor's id is what getId returns and what callers report as the
 * provider id.
 */
package app.notification2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.analytics3.AppUtils;
import app.imageload2.IdRes2;
import app.imageload2.LayoutRes;
import app.imageload2.NotificationProvider;
import app.pkginfo.AppInfo;
import app.activity.prompt.UpdateChecker;
import app.util3.AppInfoUtils;

@SuppressLint("LongLogTag")
public class BaseUpdateNotification implements NotificationProvider {

    /**
     * Always overwritten by the constructor, so the -2 initializer never reaches getId.
     */
    public long id = -2L;
    public final Bitmap icon;

    public BaseUpdateNotification(long id, Bitmap icon) {
        this.id = id;
        this.icon = icon;
    }

    @Override
    public Notification buildNotification(Context context, AppInfo info) {
        final RemoteViews content = new RemoteViews(
                context.getPackageName(),
                LayoutRes.nox_notification
        );
        content.setTextViewText(IdRes2.app_update_notification_title, info.title);
        content.setTextViewText(IdRes2.app_update_notification_content, info.description);
        // When no bitmap is found the icon view is left untouched rather than set to null.
        final Bitmap bigIcon = loadIcon(context, info.packageName);
        if (null != bigIcon) {
            content.setImageViewBitmap(IdRes2.app_update_notification_icon, bigIcon);
        }
        // Fall back to the app's own icon when the delegate gives none
        final int smallResId;
        {
            final int resId = UpdateChecker.getInstance().getHandler().getSmallIcon();
            smallResId = (0 != resId) ? resId : AppUtils.getAppIconRes();
        }
        final Notification notification;
        // On Android O and later the builder is bound to the "nox" channel, which
        // NotificationHelper.show creates before posting; older versions have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(context, "nox")
                    .setAutoCancel(true)
                    .setContent(content)
                    .setSmallIcon(smallResId)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setContent(content)
                    .setSmallIcon(smallResId)
                    .build();
        }
        return notification;
    }

    public Bitmap loadIcon(Context context, String packageName) {
        // A constructor-supplied bitmap always wins, so the package lookup runs only when none was
        // given.
        if (null != icon) {
            return icon;
        }
        final Drawable draw = AppInfoUtils.getIcon(context, packageName);
        // Only BitmapDrawable icons can be turned into a Bitmap here; other drawable kinds, or a
        // package that cannot be found, give null.
        if (null != draw && draw instanceof BitmapDrawable) {
            return ((BitmapDrawable) draw).getBitmap();
        } else {
            return null;
        }
    }

    @Override
    public long getId() {
        return id;
    }
}
