package app.common.core.base.widget;

import androidx.fragment.app.FragmentActivity;

import app.share.dialog.ShareDialogFragment;

/**
 * The web page's own share: the share dialog with the page's title, text, picture and link. Shares
 * wait (a negative count) until the page has the permissions it asks for.
 */
public final class ProgressRequestBody {
    public static final ProgressRequestBody instance = new ProgressRequestBody();

    public int pendingCount;

    public int getPendingCount() {
        return pendingCount;
    }

    public boolean handle(FragmentActivity activity, String id, String url, String desc, String title, String image) {
        new ShareDialogFragment(title, null, url, title, image, desc).showIn(activity);
        return true;
    }
}
