package app.wallpaper.category;

import cn.selvorix.R;

/** The styles that the wallpaper privacy dialog reads under this name: the app's R.style (a titleless dialog). */
public final class LoadMoreAdapter {
    public static final int app_permission_dialog = R.style.WallpaperDialog;

    private LoadMoreAdapter() {
    }
}
