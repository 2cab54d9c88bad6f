package app.ads.banner.view;

import app.link.route.deeplink.tag.BannerInfo;

/** What the home banner layout tells its host: pages shown/hidden, an ad closed, a pull to refresh, the bar's scroll. */
public interface HomeBannerListener {
    void onShown();

    void onHidden();

    void onAdClose(BannerInfo banner, int index);

    void onRefresh();

    void onScrollEdge(boolean atEdge);

    void onOffsetChanged();
}
