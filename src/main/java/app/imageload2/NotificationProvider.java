package app.imageload2;

import android.app.Notification;
import android.content.Context;

import app.pkginfo.AppInfo;

public interface NotificationProvider {

	long getId();

	Notification createNotification(Context context, AppInfo appInfo);
}
