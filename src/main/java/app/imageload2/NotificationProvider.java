/*
 * Supplies a notification id and builds the Notification for an AppInfo.
 */
package app.imageload2;

import android.app.Notification;
import android.content.Context;

import app.pkginfo.AppInfo;

public interface NotificationProvider {

	long getId();

	Notification buildNotification(Context context, AppInfo appInfo);
}
