/*
 * Supplies the share activity class, which the shown code always returns as FBShareActivity.
 */
package app.share.facebook;

import android.app.Activity;

import org.n.share.sms.ui.FBShareActivity;

public class ShareActivityHolder {
    /**
     * 分享Activity
     */
    public static Class<? extends Activity> shareActivityClass() {
        return FBShareActivity.class;
    }
}
