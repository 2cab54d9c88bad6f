/*
 * Receives loaded lists of items, a single banner item and a completion signal.
 */
package app.link.route.deeplink.callback.listener;

import java.util.List;

import app.camera.util.BannerItem;

public interface DataCallback<T> {

    void onLoaded(List<T> list);

    void onBannerLoaded(BannerItem bannerItem);

    void onComplete();
}
