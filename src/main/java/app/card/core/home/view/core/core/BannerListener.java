package app.card.core.home.view.core.core;

import app.ads.banner.view.HomeBannerListener;
import app.link.route.deeplink.tag.BannerInfo;
import app.link.route.deeplink.tag.TagChangeInfo;

/** The home banner layout's listener as the home page takes it: its pages shown or hidden, a tag tapped. */
public interface BannerListener extends HomeBannerListener {
    void onVisibilityChanged(boolean visible);

    void onItemClick(TagChangeInfo item, int position);

    @Override
    default void onShown() {
        onVisibilityChanged(true);
    }

    @Override
    default void onHidden() {
        onVisibilityChanged(false);
    }

    @Override
    default void onAdClose(BannerInfo banner, int index) {
    }

    @Override
    default void onScrollEdge(boolean atEdge) {
    }

    @Override
    default void onOffsetChanged() {
    }
}
