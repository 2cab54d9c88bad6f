package app.ads.banner.view;

import android.content.Context;

import app.link.route.deeplink.CrossAppHelper;
import app.home.main.feed.ui.banner.template.views.BannerLayoutV2;
import app.home.main.feed.ui.banner.template.views.Builder;

public final class BannerHelper {

    public static final int getColumnCount() {
        if (CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.NIPAI, CrossAppHelper.PhotoApp.HUAHAI)) {
            return 5;
        }
        return 4;
    }

    public static final int getItemHeight() {
        return getColumnCount() == 4 ? 40 : 48;
    }

    public static final boolean isLegacyLayout() {
        return !CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.NIPAI, CrossAppHelper.PhotoApp.HUAHAI);
    }

    public static final HomeBannerLayout createBannerLayout(Context context) {
        return getLayoutType() == 2 ? new BannerLayoutV2(context, null, 0, 6, null)
                : new Builder(context, null, 0, 6, null);
    }

    public static final int getLayoutType() {
        if (CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.NIPAI, CrossAppHelper.PhotoApp.HUAHAI)) {
            return 2;
        }
        return 1;
    }
}
