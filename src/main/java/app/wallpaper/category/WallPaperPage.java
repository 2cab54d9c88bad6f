package app.wallpaper.category;

/** The wallpaper list page's events. */
public interface WallPaperPage {

    /** A wallpaper of the list was tapped: its position and picture. */
    interface OnItemClickListener {
        void onItemClick(int position, String url);
    }
}
