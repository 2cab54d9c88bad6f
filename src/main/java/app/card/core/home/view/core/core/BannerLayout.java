package app.card.core.home.view.core.core;

import android.content.Context;

import app.ads.banner.view.BannerHelper;
import app.ads.banner.view.HomeBannerLayout;

/** Makes the home banner layout of this flavour. */
public final class BannerLayout {
    public static HomeBannerLayout create(Context context) {
        return BannerHelper.createBannerLayout(context);
    }
}
