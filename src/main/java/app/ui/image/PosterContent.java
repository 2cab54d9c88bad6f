package app.ui.image;

import android.graphics.Bitmap;

/** A share poster: the user's name and picture, the page's title and the app's icon. */
public final class PosterContent {
    public final boolean local;
    public final String nickName;
    public final Bitmap bitmap;
    public final String title;
    public final String profileImage;

    private PosterContent(boolean local, String nickName, Bitmap bitmap, String title, String profileImage) {
        this.local = local;
        this.nickName = nickName;
        this.bitmap = bitmap;
        this.title = title;
        this.profileImage = profileImage;
    }

    public static PosterContent create(boolean local, String nickName, Bitmap bitmap, String title, String profileImage) {
        return new PosterContent(local, nickName, bitmap, title, profileImage);
    }
}
