/*
 * Contract for an update dialog source: a display delay, a Dialog built for an Activity and
 * AppInfo, and four show methods that each take a Predicate2<Context> callback.
 */
package app.imageload2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.pkginfo.AppInfo;

public interface DialogProvider {

	long getDelay();

	Dialog createDialog(Activity activity, AppInfo appInfo);
	
	public void showUpdate(Predicate2<Context> l);
	
	public void showRetry(Predicate2<Context> l);
	
	public void showInstall(Predicate2<Context> l);

	public void showDownload(Predicate2<Context> l);
}
