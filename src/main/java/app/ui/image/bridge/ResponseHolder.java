package app.ui.image.bridge;

import androidx.fragment.app.FragmentActivity;

import app.share.dialog.ShareDialogFragment;
import app.ui.core.web.vip.AdHelperKt;
import app.ui.image.PosterContent;

/** Presents a share poster: the share dialog with its title, picture and the user's picture. */
public final class ResponseHolder {
    public static final Companion Companion = new Companion();
    private static final ResponseHolder INSTANCE = new ResponseHolder();

    public static final class Companion {
        public ResponseHolder getInstance() {
            return INSTANCE;
        }
    }

    public void present(FragmentActivity activity, PosterContent poster, AdHelperKt.ShareInviteAction action) {
        new ShareDialogFragment(poster.title, null, null, poster.title, poster.profileImage, poster.nickName).showIn(activity);
    }
}
