/*
 * Picks banner layout version 2 when either photo app is installed, otherwise 1, and builds an
 * AdBannerView to match.
 */
package app.ads.banner.view;

import android.content.Context;

import app.link.route.deeplink.CrossAppHelper;
import app.home.main.feed.ui.banner.template.ad.AdBannerView;

public final class ApiException {
    public static final int getLayoutVersion() {
        return CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.NIPAI, CrossAppHelper.PhotoApp.HUAHAI) ? 2 : 1;
    }

    public static final AdBannerLayout createLayout(Context context) {
        // Version 2 uses the two-argument constructor; version 1 uses the four-argument form.
        return getLayoutVersion() == 2 ? new AdBannerView(context, 2) : new AdBannerView(context, 0, 2, null);
    }
}
