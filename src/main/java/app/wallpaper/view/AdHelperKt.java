/*
 * Confirm-dialog callback bound to a WallpaperDeActivity: confirming passes that activity to its
 * static exitWallpaper, and cancelling does nothing.
 */
package app.wallpaper.view;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import app.dialog.recommend.ConfirmDialog;

public class AdHelperKt implements ConfirmDialog.AppConfig {

	public final WallpaperDeActivity activity;

	public AdHelperKt(WallpaperDeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirmed() {
		WallpaperDeActivity.exitWallpaper(activity);
	}

	@Override
	public void onCancelled() {
	}
}
