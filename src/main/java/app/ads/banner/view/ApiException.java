package app.ads.banner.view;

import android.content.Context;

import app.common.core.config.AppConfig;
import app.home.main.feed.ui.banner.template.ad.AdBannerView;

public final class ApiException {
    public static final int getLayoutVersion() {
        return AppConfig.isAnyOf(
                AppConfig.AppContext.NIPAI,
                AppConfig.AppContext.HUAHAI) ? 2 : 1;
    }

    public static final AdBannerLayout createLayout(Context context) {
        return getLayoutVersion() == 2 ? new AdBannerView(context, 2) : new AdBannerView(context, 0, 2, null);
    }
}
