package app.wallpaper.view;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import app.cache.item.dialog.ConfirmDialog;

public class AdHelperKt implements ConfirmDialog.ConfirmListener {

	public final WallpaperDeActivity activity;

	public AdHelperKt(WallpaperDeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		WallpaperDeActivity.exitWallpaper(activity);
	}

	@Override
	public void onCancel() {
	}
}
