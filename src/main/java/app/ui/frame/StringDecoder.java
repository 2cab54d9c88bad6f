/*
 * Measures the navigation bar inset for an activity, returning its height in pixels only while its
 * background view is shown, otherwise 0.
 */
package app.ui.frame;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.common.text.codec.StringCipher;

public class StringDecoder {

    public static int getNavigationBarHeight(Context context) {
        // Name, type and package for getIdentifier are decoded strings; an unknown resource yields
        // id 0, so the method returns 0.
        int resourceId = context.getResources().getIdentifier(StringCipher.decode("DwtPPAoAHlA6Az4IWCcyCQ9QMgUV"), StringCipher.decode("BQNUMAM="), StringCipher.decode("AARdJwIIDg=="));
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isNavigationBarVisible(Activity activity) {
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if (view == null) {
            return false;
        }
        int visibility = view.getVisibility();
        // A missing view, or one that is GONE or INVISIBLE, counts as hidden.
        return visibility != View.GONE && visibility != View.INVISIBLE;
    }

    public static int getNavigationBarInset(Activity activity) {
        if (isNavigationBarVisible(activity)) {
            return getNavigationBarHeight(activity);
        }
        return 0;
    }

}
