/*
 * Callbacks for a banner's loading, refresh, error and completion, clicks with position, and
 * visibility changes.
 */
package app.ads.banner.view;

import app.link.route.deeplink.tag.BannerInfo;

public interface ProgressRequestBody {
    void onLoad();

    void onRefresh();

    void onError();

    void onComplete();

    void onBannerClick(BannerInfo banner, int position);

    void onVisibilityChanged(boolean visible);
}
