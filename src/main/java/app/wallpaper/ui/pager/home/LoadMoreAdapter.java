package app.wallpaper.ui.pager.home;

import cn.selvorix.R;

/** The styles that the wallpaper download dialog reads under this name: the app's R.style (a titleless dialog). */
public final class LoadMoreAdapter {
    public static final int WallpaperDownloadDialog = R.style.WallpaperDialog;

    private LoadMoreAdapter() {
    }
}
