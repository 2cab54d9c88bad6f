package app.ui.web;

import androidx.fragment.app.FragmentActivity;

import app.share.dialog.ShareDialogFragment;
import app.ui.core.web.vip.AdHelperKt;

/** Sends the web page's invitation: the share dialog with its title and text. */
public final class AdEventCallback {
    public static final AdEventCallback INSTANCE = new AdEventCallback();

    public void sendInvite(FragmentActivity activity, ShareParams params, AdHelperKt.ShareInviteListener listener) {
        new ShareDialogFragment(params.content, null, null, params.title, null, null).showIn(activity);
    }
}
