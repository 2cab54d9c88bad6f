/*
 * Contract for releasing held state and building an age-based PreviewItemList from a key and
 * options.
 */
package app.ads.loader;

import app.card.growold.PreviewItemList;

public interface AuthCacheRequest {

    void release();

    PreviewItemList buildPreviewList(String ages, String key, boolean max, boolean needAssets, int ageValue);
}
